package com.h5g.math.util.calculators;

public class LinesCalculation {

    /**
     * Steps the stops like an odometer over every combination of positions on the reels.
     * @return false once every combination was visited, and the stops are back at zero.
     */
    public static boolean iterateStops(int[] stops, byte[][] reels){
        for(int reel = 0; reel < stops.length; reel++){
            if(++stops[reel] < reels[reel].length){
                return true;
            }
            stops[reel] = 0;
        }
        return false;
    }
}
