package com.h5g.math.util.beans;

public class Bet {

    private int multiplier;
    private int linesPlayed;
    private long totalBet;

    /**
     * Widened to long so a pay times the multiplier is computed in long arithmetic.
     */
    public long getMultiplierAsLong() {
        return multiplier;
    }

    public int getLinesPlayed() {
        return linesPlayed;
    }

    public long getTotalBet() {
        return totalBet;
    }

    public void setMultiplier(int multiplier) {
        this.multiplier = multiplier;
    }

    public void setLinesPlayed(int linesPlayed) {
        this.linesPlayed = linesPlayed;
    }

    public void setTotalBet(long totalBet) {
        this.totalBet = totalBet;
    }
}
