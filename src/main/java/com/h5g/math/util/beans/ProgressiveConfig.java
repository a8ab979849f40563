package com.h5g.math.util.beans;

/** The social jackpot's pot, sent in by the game server with each request. */
public class ProgressiveConfig {

    private double value;
    // Share of the total bet that each spin adds to the pot
    private double contributionShare;

    public double getValue() {
        return value;
    }

    public double getContributionShare() {
        return contributionShare;
    }
}
