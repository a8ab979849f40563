package com.h5g.math;

import com.h5g.math.util.beans.SpinRecord;

import java.util.ArrayList;
import java.util.List;

/** Everything a request's spins produced, written back to the game server as JSON. */
public class EngineResponse {

    private final List<SpinRecord> spins = new ArrayList<>();
    // What the base spin added to the social jackpot's pot
    private double progressiveContribution;

    public void addSpin(SpinRecord spin) {
        spins.add(spin);
    }

    public List<SpinRecord> getSpins() {
        return spins;
    }

    public double getProgressiveContribution() {
        return progressiveContribution;
    }

    public void setProgressiveContribution(double progressiveContribution) {
        this.progressiveContribution = progressiveContribution;
    }
}
