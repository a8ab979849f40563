package com.h5g.math;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.Gaffe;
import com.h5g.math.util.beans.ProgressiveConfig;

/** A spin request from the game server, read from its JSON. */
public class EngineRequest {

    private Bet bet;
    // Null when the spin is not gaffed
    private Gaffe gaffe;
    private ProgressiveConfig progressiveConfig;

    public Bet getBet() {
        return bet;
    }

    public Gaffe getGaffe() {
        return gaffe;
    }

    public ProgressiveConfig getProgressiveConfig() {
        return progressiveConfig;
    }
}
