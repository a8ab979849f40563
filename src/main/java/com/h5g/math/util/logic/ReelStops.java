package com.h5g.math.util.logic;

import com.h5g.math.util.beans.Gaffe;

import java.util.Random;

public class ReelStops {

    public static int[] randomStops(Random rng, int numberOfReels, byte[][] reels){
        int[] stops = new int[numberOfReels];
        for(int reel = 0; reel < numberOfReels; reel++){
            stops[reel] = rng.nextInt(reels[reel].length);
        }
        return stops;
    }

    public static int[] gaffeBaseStops(Gaffe gaffe, byte[][] reels){
        return wrapStops(gaffe.getStops(), reels);
    }

    /** The gaffe's stops for free spin `spin`, or random stops where it has none. */
    public static int[] gaffeBonusStops(Gaffe gaffe, byte[][] reels, int spin, Random rng, int numberOfReels){
        return (gaffe.getBonusStops() != null && spin < gaffe.getBonusStops().length) ?
            wrapStops(gaffe.getBonusStops()[spin], reels) :
            randomStops(rng, numberOfReels, reels);
    }

    // The second reel of the pair takes the first one's stop
    public static void glueReels(int[] stops, int[] pair){
        stops[pair[1]] = stops[pair[0]];
    }

    // A copy of the gaffe's stops, each wrapped to its reel's length
    private static int[] wrapStops(int[] gaffeStops, byte[][] reels){
        int[] stops = new int[reels.length];
        for(int reel = 0; reel < reels.length; reel++){
            stops[reel] = gaffeStops[reel] % reels[reel].length;
        }
        return stops;
    }
}
