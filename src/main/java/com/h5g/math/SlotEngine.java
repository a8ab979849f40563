package com.h5g.math;

import com.h5g.math.util.beans.Symbol;

import java.util.Random;

/** Base of every slot engine: the config fields all games share, read by Gson, and the server's calls. */
public abstract class SlotEngine {

    private Symbol[] symbols;
    private byte[][] reelStrips;
    private byte[][] bonusReelStrips;
    /** One row per payline, holding the visible row it crosses on each reel. */
    private byte[][] paylines;
    private int numberOfReels;
    // Visible rows per reel
    private int numberOfStops;
    // Width of a row of pays
    private int maxOfAKind;
    // Made by the engine itself; transient so that Gson leaves it alone
    private transient Random rng = new Random();

    public abstract void initializeEngine();

    public abstract EngineResponse doSpin(EngineRequest request);

    public abstract String calculate();

    //***** Getters *****\\
    public Symbol[] getSymbols() {
        return symbols;
    }

    public byte[][] getReelStrips() {
        return reelStrips;
    }

    public byte[][] getBonusReelStrips() {
        return bonusReelStrips;
    }

    public byte[][] getPaylines() {
        return paylines;
    }

    public int getNumberOfReels() {
        return numberOfReels;
    }

    public int getNumberOfStops() {
        return numberOfStops;
    }

    public int getMaxOfAKind() {
        return maxOfAKind;
    }

    public Random getRng() {
        return rng;
    }
}
