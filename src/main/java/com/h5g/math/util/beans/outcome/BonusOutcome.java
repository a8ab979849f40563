/*
 * Free spins won, as an outcome whose win is 0; SpinRecord totals its spin count.
 */
package com.h5g.math.util.beans.outcome;

/** Free spins won. */
public class BonusOutcome extends Outcome {

    private final int spinsWon;

    public BonusOutcome(int spinsWon){
        super(0);
        this.spinsWon = spinsWon;
    }

    public int getSpinsWon() {
        return spinsWon;
    }
}
