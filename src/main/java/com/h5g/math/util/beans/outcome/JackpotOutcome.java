package com.h5g.math.util.beans.outcome;

/** A social jackpot win: the pot's value plus the winning spin's contribution. */
public class JackpotOutcome extends Outcome {

    public JackpotOutcome(double win){
        super(win);
    }
}
