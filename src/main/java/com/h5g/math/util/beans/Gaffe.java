package com.h5g.math.util.beans;

/** Forced results, sent in a request to test a game by hand. */
public class Gaffe {

    private int[] stops;
    // The base replacement; null for the default schema
    private byte[] replacement;
    // Stops and replacements by free-spin index
    private int[][] bonusStops;
    private byte[][] bonusReplacements;
    // Whether the social jackpot is won, where the window allows it
    private boolean socialJackpotWin;

    public int[] getStops() {
        return stops;
    }

    public byte[] getReplacement() {
        return replacement;
    }

    public int[][] getBonusStops() {
        return bonusStops;
    }

    public byte[][] getBonusReplacements() {
        return bonusReplacements;
    }

    public boolean isSocialJackpotWin() {
        return socialJackpotWin;
    }
}
