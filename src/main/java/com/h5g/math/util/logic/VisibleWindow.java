package com.h5g.math.util.logic;

public class VisibleWindow {

    /** The rows shown on each reel from its stop down, wrapping round the strip. */
    public static byte[][] generateVisibleWindow(int[] stops, byte[][] reels, int numberOfReels, int numberOfStops){
        byte[][] window = new byte[numberOfReels][numberOfStops];
        for(int reel = 0; reel < numberOfReels; reel++){
            for(int row = 0; row < numberOfStops; row++){
                window[reel][row] = reels[reel][(stops[reel] + row) % reels[reel].length];
            }
        }
        return window;
    }
}
