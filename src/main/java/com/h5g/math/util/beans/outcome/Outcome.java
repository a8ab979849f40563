package com.h5g.math.util.beans.outcome;

/** Base of all outcomes, holding the amount won. */
public class Outcome {

    private final double win;

    public Outcome(double win){
        this.win = win;
    }

    public double getWin() {
        return win;
    }
}
