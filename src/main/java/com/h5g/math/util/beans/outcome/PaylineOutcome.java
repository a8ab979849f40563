/*
 * One payline win: the line index, the paying symbol and its run length, with the win set by
 * LinesEvaluation.payout to that run's pay times the bet multiplier.
 */
package com.h5g.math.util.beans.outcome;

public class PaylineOutcome extends Outcome {

    private final int payline;
    private final int winningType;
    private final int ofAKindCount;

    public PaylineOutcome(int payline, int winningType, int ofAKindCount, double win){
        super(win);
        this.payline = payline;
        this.winningType = winningType;
        this.ofAKindCount = ofAKindCount;
    }

    public int getPayline() {
        return payline;
    }

    public int getWinningType() {
        return winningType;
    }

    public int getOfAKindCount() {
        return ofAKindCount;
    }
}
