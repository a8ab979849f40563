/*
 * Counts the bonus symbol in every row of every reel, wherever it lands, and returns one
 * BonusOutcome when the count reaches the trigger, else an empty list.
 */
package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.outcome.BonusOutcome;
import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;

public class ScattersEvaluation {

    /** Counts the bonus symbol anywhere in the window; enough of them win the free spins. */
    public static List<Outcome> evaluateBonus(byte[][] window, Symbol[] symbols, int bonusSymbolType, int numToTrigger, int spinsWon){
        int count = 0;
        for(byte[] reel : window){
            for(byte symbol : reel){
                if(symbol == bonusSymbolType){
                    count++;
                }
            }
        }
        List<Outcome> outcomes = new ArrayList<>();
        // At or above: with numToTrigger 3, three or four bonus symbols both give a single
        // outcome; two give none.
        if(count >= numToTrigger){
            outcomes.add(new BonusOutcome(spinsWon));
        }
        return outcomes;
    }
}
