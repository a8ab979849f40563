/*
 * Collects one spin's result: the stops and replacement fixed at construction, the window set
 * afterwards, and outcomes appended by addOutcomes, from which the bonus trigger and the free-spin
 * count are read.
 */
package com.h5g.math.util.beans;

import com.h5g.math.util.beans.outcome.BonusOutcome;
import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

/** One spin of a response: its stops, its region replacement, what it showed and what it won. */
public class SpinRecord {

    private final int[] stops;
    private final byte[] replacement;
    private byte[][] visibleWindow;
    private final List<Outcome> outcomes = new ArrayList<>();
    private boolean isBonus;

    public SpinRecord(int[] stops, byte[] replacement){
        this.stops = stops;
        this.replacement = replacement;
    }

    public void addOutcomes(List<Outcome> outcomes){
        // Appends in call order and keeps duplicates; the given list's elements are added to this
        // record's own list, which is what getOutcomes returns.
        this.outcomes.addAll(outcomes);
    }

    public boolean bonusTriggered(){
        return outcomes.stream().anyMatch(outcome -> outcome instanceof BonusOutcome);
    }

    // The free spins won by the bonus outcome
    public int getSpinsWon(){
        // Adds spinsWon of each BonusOutcome, so with none it returns 0 and with two their counts
        // sum.
        return outcomes.stream().mapToInt(outcome -> (outcome instanceof BonusOutcome bonus) ? bonus.getSpinsWon() : 0).sum();
    }

    /**
     * Only sets the flag to true; a record starts as a non-bonus spin.
     */
    public void setIsBonus() {
        this.isBonus = true;
    }

    public boolean isBonus() {
        return isBonus;
    }

    public void setVisibleWindow(byte[][] visibleWindow) {
        this.visibleWindow = visibleWindow;
    }

    public byte[][] getVisibleWindow() {
        return visibleWindow;
    }

    public int[] getStops() {
        return stops;
    }

    public byte[] getReplacement() {
        return replacement;
    }

    public List<Outcome> getOutcomes() {
        return outcomes;
    }
}
