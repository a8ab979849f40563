package com.h5g.math.util.beans;

import com.h5g.math.EngineResponse;
import com.h5g.math.util.beans.outcome.JackpotOutcome;
import com.h5g.math.util.beans.outcome.Outcome;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.IntStream;

/** The social jackpot: its odds from the game's config, its pot from each request's progressive config. */
public class SocialJackpot {

    // Chance that a window showing a jackpot symbol wins
    private double winProbability;
    private transient ProgressiveConfig progressiveConfig;

    public void setProgressiveConfig(ProgressiveConfig progressiveConfig) {
        this.progressiveConfig = progressiveConfig;
    }

    /** Writes the spin's contribution into the response and returns the jackpot outcome, if won. */
    public List<Outcome> generateOutcomeAndUpdateResponse(EngineResponse response, Bet bet, Gaffe gaffe, byte[][] window, int[] symbolTypes, Random rng){
        double contribution = bet.getTotalBet() * progressiveConfig.getContributionShare();
        response.setProgressiveContribution(contribution);
        List<Outcome> outcomes = new ArrayList<>();
        if(shows(window, symbolTypes) && ((gaffe != null) ? gaffe.isSocialJackpotWin() : rng.nextDouble() < winProbability)){
            outcomes.add(new JackpotOutcome(progressiveConfig.getValue() + contribution));
        }
        return outcomes;
    }

    private static boolean shows(byte[][] window, int[] symbolTypes){
        for(byte[] reel : window){
            for(byte symbol : reel){
                if(IntStream.of(symbolTypes).anyMatch(type -> type == symbol)){
                    return true;
                }
            }
        }
        return false;
    }
}
