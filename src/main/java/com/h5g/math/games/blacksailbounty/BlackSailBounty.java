package com.h5g.math.games.blacksailbounty;

import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.SlotEngine;
import com.h5g.math.util.ArrayHelper;
import com.h5g.math.util.WeightedTable;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.SocialJackpot;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import com.h5g.math.util.calculators.LinesCalculation;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.evaluators.ScattersEvaluation;
import com.h5g.math.util.logic.ReelStops;
import com.h5g.math.util.logic.Replacement;
import com.h5g.math.util.logic.VisibleWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of this slot's various specific components.
 *
 */
public class BlackSailBounty extends SlotEngine {

    private short[][] pays;
    /**
     * One row per reel per schema, holding one byte per replacement region.
     */
    private byte[][] schemas;
    /**
     * Cumulative weights; the last entry is the total.
     */
    private ArrayList<Integer> schemaWeights;
    private ArrayList<Integer> bonusSchemaWeights;
    private WeightedTable bonusSpinWeights;
    private SocialJackpot socialJackpot;

    private int bonusSymbolType;
    private int numBonusToTrigger;
    private int numberOfReplacementRegionsPerReel;
    private int defaultSchemaIndex;
    private int startingRegionIndex;

    /**
     * Flat list of reel indices, where entries 2k and 2k+1 form one glued pair.
     */
    private int[] gluedReelPairs;
    private int[] bidirectionalSymbols;
    private int[] superSymbols;

    // Data Structure used by the LinesEvaluation class
    private EvalStruct[][][][][][] paytable;

    /**
     * Precalculate a 6-dimensional paytable for performance optimization.
     */
    @Override
    public void initializeEngine(){
        // The paytable must be built here before doSpin or calculate run, since both pass it into
        // LinesEvaluation.
        this.paytable = LinesEvaluation.generatePaytable(getSymbols(), getPays(), getNumberOfReels(), getMaxOfAKind());
    }

    /**
     * This method executes a spin and performs all computation.
     * @param request The incoming request, which holds details needed computation.
     * @return A reponse with all the data generated in computing a spin.
     */
    @Override
    public EngineResponse doSpin(EngineRequest request) {
        // Generate an empty response to be populated
        EngineResponse response = new EngineResponse();
        // Generate suite of stops and find replacement regions
        int[] stops = (request.getGaffe() != null) ?
            ReelStops.gaffeBaseStops(request.getGaffe(), getReelStrips()) :
            ReelStops.randomStops(getRng(), getNumberOfReels(), getReelStrips());
        // With a gaffe, its own replacement is used when present, otherwise the default schema;
        // only ungaffed spins draw a weighted random schema.
        byte[] replacement = (request.getGaffe() != null) ?
            ((request.getGaffe().getReplacement() != null) ?
                request.getGaffe().getReplacement() :
                Replacement.getSingleRegionSchema(getSchemas(), getNumberOfReels(), getNumberOfReplacementRegionsPerReel(), getDefaultSchemaIndex()))  :
            Replacement.randomRegionReplacement(getRng(), getNumberOfReels(), getSchemas(), getNumberOfReplacementRegionsPerReel(), getSchemaWeights());

        // Apply pair glue to the chosen stops
        for(int pair = 0; pair < (getGluedReelPairs().length /2) ; pair ++){
            // Glue must be applied before the window is generated so that the visible symbols
            // follow the glued stops. Entries are read as consecutive pairs, and an odd trailing
            // entry is ignored.
            ReelStops.glueReels(stops, new int[] {getGluedReelPairs()[2*pair], getGluedReelPairs()[2*pair+1]});
        }

        // Generate the visible window
        byte[][] visibleWindow = VisibleWindow.generateVisibleWindow(stops, getReelStrips(), getNumberOfReels(), getNumberOfStops());
        // Perform region replacement
        Replacement.performRegionReplacement(visibleWindow, replacement, getNumberOfReplacementRegionsPerReel(), getStartingRegionIndex());
        // Create a base game spin record
        SpinRecord baseSpin = new SpinRecord(stops, replacement);

        // Generate Progressive Outcome if social jackpot exists
        if(getSocialJackpot() != null){
            // Set the incoming Progressive Config
            getSocialJackpot().setProgressiveConfig(request.getProgressiveConfig());
            // Simulate outcome
            baseSpin.addOutcomes(getSocialJackpot().generateOutcomeAndUpdateResponse(response, request.getBet(), request.getGaffe(), visibleWindow, new int[] {getBonusSymbolType()}, getRng() ));
        }

        // Set visible window
        baseSpin.setVisibleWindow(visibleWindow);

        // Evaluate and add outcomes from the visible window
        baseSpin.addOutcomes(LinesEvaluation.evaluate(visibleWindow, request.getBet(), getPaylines(), paytable, getPays()));
        // The bonus spin count is drawn on every base spin, whether or not the bonus triggers.
        baseSpin.addOutcomes(ScattersEvaluation.evaluateBonus(visibleWindow, getSymbols(), getBonusSymbolType(), getNumBonusToTrigger(), getBonusSpinWeights().drawValue(0, getRng())));
        // Add spin record to game response
        response.addSpin(baseSpin);

        // Conditionally execute bonus spins and add the records to the game response
        if(baseSpin.bonusTriggered()){
            // Run a spin for every bonus spin won
            for(int spin = 0; spin < baseSpin.getSpinsWon(); spin++) {
                // Generate suite of bonus stops and find bonus region replacement
                stops = (request.getGaffe() != null) ?
                    ReelStops.gaffeBonusStops(request.getGaffe(), getBonusReelStrips(), spin, getRng(), getNumberOfReels()) :
                    ReelStops.randomStops(getRng(), getNumberOfReels(), getBonusReelStrips());
                // Gaffed bonus spins take their replacement by spin index.
                replacement = (request.getGaffe() != null) ?
                    Replacement.gaffeBonusRegionReplacement(request.getGaffe(), spin, getNumberOfReels(), getSchemas(), getNumberOfReplacementRegionsPerReel(), getDefaultSchemaIndex()) :
                    Replacement.randomRegionReplacement(getRng(), getNumberOfReels(), getSchemas(), getNumberOfReplacementRegionsPerReel(), getBonusSchemaWeights());

                for(int pair = 0; pair < (getGluedReelPairs().length /2) ; pair ++){
                    ReelStops.glueReels(stops, new int[] {getGluedReelPairs()[2*pair], getGluedReelPairs()[2*pair+1]});
                }

                // Generate the visible window
                visibleWindow = VisibleWindow.generateVisibleWindow(stops, getBonusReelStrips(), getNumberOfReels(), getNumberOfStops());
                // Perform region replacement
                Replacement.performRegionReplacement(visibleWindow, replacement, getNumberOfReplacementRegionsPerReel(), getStartingRegionIndex());

                // Create bonus spin record, add it to the response, and perform calculation with bidirectional symbols
                SpinRecord bonusSpin = new SpinRecord(stops, replacement);
                // Marks the record so it can be told apart from the base spin in the response.
                bonusSpin.setIsBonus();
                bonusSpin.setVisibleWindow(visibleWindow);
                // Only the listed bidirectional symbols pay in both directions, here as in calculate.
                bonusSpin.addOutcomes(LinesEvaluation.evaluateBidirectionallySelectively(visibleWindow, request.getBet(), getPaylines(), paytable, getPays(), getBidirectionalSymbols()));

                response.addSpin(bonusSpin);
            }
        }
        // Return response containing details{stops, replacement, outcomes} for every spin
        return response;
    }


    /**
     * Builds a text report of line hit probabilities for the base game followed by the bonus game.
     */
    @Override
    public String calculate(){

        StringBuilder str = new StringBuilder();

        // Unit bet covering all paylines
        Bet bet = new Bet();
        // A unit bet on every payline, so with 25 paylines the total bet is 25.
        bet.setMultiplier(1);
        bet.setLinesPlayed(getPaylines().length);
        bet.setTotalBet(bet.getMultiplierAsLong() * bet.getLinesPlayed());

        // Calculate replacement hit probabilities for the base game and the bonus game
        calculateBlackSailBounty(
                str, bet,
                getReelStrips(), getNumberOfStops(), getSymbols(),
                paytable, getPays(), getPaylines(), getMaxOfAKind(),
                getSchemas(), getSchemaWeights(),
                getNumberOfReplacementRegionsPerReel(),
                getStartingRegionIndex(), false, getBidirectionalSymbols());
        // The bonus pass uses the bonus strips, the bonus schema weights and right-to-left pays
        // for the bidirectional symbols, but the same schemas and paytable.
        calculateBlackSailBounty(
                str, bet,
                getBonusReelStrips(), getNumberOfStops(), getSymbols(),
                paytable, getPays(), getPaylines(), getMaxOfAKind(),
                getSchemas(), getBonusSchemaWeights(),
                getNumberOfReplacementRegionsPerReel(),
                getStartingRegionIndex(), true, getBidirectionalSymbols());
        return str.toString();
    }

    /**
     * Enumerates every paired stop combination against every schema and records, per symbol and
     * of-a-kind count, the probability of a line hit. The result is appended to str as a table.
     */
    public static void calculateBlackSailBounty(
            StringBuilder str, Bet bet,
            byte[][] reels, int numberOfStops, Symbol[] symbols,
            EvalStruct[][][][][][] paytable, short[][] pays, byte[][] paylines, int maxOfAKind,
            byte[][] schemas, List<Integer> schemaWeights,
            int numberOfReplacementRegionsPerReel,
            int startingRegionIndex, boolean isBonus, int[] bidirectionalSymbols){

        // These ops declare required dummy variables
        int[] dummyStops    = new int[reels.length/2];
        // Reels are treated as glued in neighbouring pairs (0-1, 2-3, ...), whatever
        // gluedReelPairs holds. With an odd reel count the last reel's stop is never written and
        // stays 0.
        int[] stops         = new int[reels.length];
        byte[] replacement  = new byte[reels.length*numberOfReplacementRegionsPerReel];
        byte[][] dummyReels = new byte[reels.length/2][];
        byte[][] window     = new byte[reels.length][numberOfStops];

        for(int reelPair = 0; reelPair < dummyReels.length; reelPair++){
            // Only the even reel of each pair sets the length, so both strips of a pair are
            // assumed to be the same length.
            dummyReels[reelPair] = new byte[reels[reelPair*2].length];
        }
        // Indexed as [symbol][ofAKindCount - 1].
        double[][]  lineHits        = new double[symbols.length][maxOfAKind];
        long        cycle           = 0;
        byte[][]    windowPreReplacement;
        List<Outcome> lineWins;

        // Schema weights are cumulative; convert them into per-schema probabilities
        double[] schemaProbabilities = new double[schemaWeights.size()];
        for(int schema = 0; schema < schemaWeights.size(); schema++){
            // Weights are cumulative, so each schema's share is its step over the previous entry,
            // divided by the last entry as the total. For example, [2, 5, 10] gives 0.2, 0.3 and
            // 0.5. A last entry of zero gives NaN or Infinity rather than an exception, because
            // the division is done in double.
            schemaProbabilities[schema] = ((double)schemaWeights.get(schema) - ((schema > 0)? schemaWeights.get(schema-1):0))/schemaWeights.get(schemaWeights.size()-1);
        }

        // Run a fake spin for every possible stop position
        do{
            // Expand the paired stops into glued stops
            for(int reelPair = 0; reelPair < dummyStops.length; reelPair++){
                // Both reels of a pair share one stop index, matching glueReels in doSpin.
                stops[reelPair*2] = dummyStops[reelPair];
                stops[reelPair*2+1] = dummyStops[reelPair];
            }
            // Create the Visible Window
            windowPreReplacement = VisibleWindow.generateVisibleWindow(stops, reels, reels.length, numberOfStops);

            // Iterate through all different region replacement combinations
            for(int schemaIndex = 0; schemaIndex < schemas.length/reels.length; schemaIndex++){
                // Write the schema to the replacement vector
                for(int reel = 0; reel < reels.length; reel++){
                    for(int region = 0; region < numberOfReplacementRegionsPerReel; region++){
                        // Schemas are stored as consecutive blocks of one row per reel. With 5
                        // reels, schema 2 for reel 3 is row 13.
                        replacement[numberOfReplacementRegionsPerReel*reel + region] = schemas[schemaIndex*reels.length + reel][region];
                    }
                }

                // Prepare a window for destructive replacement
                for(int reel = 0; reel < reels.length; reel ++){
                    // performRegionReplacement writes into the window, so each schema starts from
                    // a fresh copy. Without the clone, later schemas would see symbols already
                    // replaced by earlier ones.
                    window[reel] = windowPreReplacement[reel].clone();
                }

                // Perform the region replacement
                Replacement.performRegionReplacement(window, replacement,
                        numberOfReplacementRegionsPerReel, startingRegionIndex);

                // Get the list of winning lines
                lineWins = (isBonus)?
                        LinesEvaluation.evaluateBidirectionallySelectively(window, bet, paylines, paytable, pays, bidirectionalSymbols) :
                        LinesEvaluation.evaluate(window, bet, paylines, paytable, pays);
                // Add the hit probability for the winning line
                for(Outcome win : lineWins){
                    if(win instanceof PaylineOutcome){
                        // Of-a-kind counts start at 1, hence the -1. Each win adds its schema's
                        // probability, so summing over schemas weights one stop combination.
                        lineHits[((PaylineOutcome)win).getWinningType()][((PaylineOutcome)win).getOfAKindCount()-1] += schemaProbabilities[schemaIndex];
                    }
                }
            }
            // Increment the cycle counter
            cycle++;
        }while(LinesCalculation.iterateStops(dummyStops, dummyReels));

        // Divide all values by cycles to place it in a usable range
        for(int i = 0; i < lineHits.length; i++){
            for (int j = 0; j < lineHits[i].length; j++){
                // cycle counts every stop combination visited. The do-while guarantees at least
                // one, so this never divides by zero.
                lineHits[i][j] /= cycle;
            }
        }

        // append the calculation info to the response
        str.append((isBonus)? "BONUS HIT PROBABILITIES:\n" : "BASE HIT PROBABILITIES:\n")
                .append(ArrayHelper.prettyPrintHitsTable(lineHits));
    }

    //***** Getters and Setters *****\\
    public short[][] getPays() {
        return pays;
    }

    public byte[][] getSchemas() {
        return schemas;
    }

    public ArrayList<Integer> getSchemaWeights() {
        return schemaWeights;
    }

    public ArrayList<Integer> getBonusSchemaWeights() {
        return bonusSchemaWeights;
    }

    public WeightedTable getBonusSpinWeights() {
        return bonusSpinWeights;
    }

    public int getBonusSymbolType() {
        return bonusSymbolType;
    }

    public int getNumBonusToTrigger() {
        return numBonusToTrigger;
    }

    public int getNumberOfReplacementRegionsPerReel() {
        return numberOfReplacementRegionsPerReel;
    }

    public int getDefaultSchemaIndex() {
        return defaultSchemaIndex;
    }

    public int[] getGluedReelPairs() {
        return gluedReelPairs;
    }

    public int[] getBidirectionalSymbols() {
        return bidirectionalSymbols;
    }

    public int[] getSuperSymbols() {
        return superSymbols;
    }

    public int getStartingRegionIndex() {
        return startingRegionIndex;
    }

    public SocialJackpot getSocialJackpot() {
        return socialJackpot;
    }

    public void setPays(short[][] pays) {
        this.pays = pays;
    }

    public void setSchemas(byte[][] schemas) {
        this.schemas = schemas;
    }

    public void setSchemaWeights(ArrayList<Integer> schemaWeights) {
        this.schemaWeights = schemaWeights;
    }

    public void setBonusSchemaWeights(ArrayList<Integer> bonusSchemaWeights) {
        this.bonusSchemaWeights = bonusSchemaWeights;
    }

    public void setBonusSpinWeights(WeightedTable bonusSpinWeights) {
        this.bonusSpinWeights = bonusSpinWeights;
    }

    public void setBonusSymbolType(int bonusSymbolType) {
        this.bonusSymbolType = bonusSymbolType;
    }

    public void setNumBonusToTrigger(int numBonusToTrigger) {
        this.numBonusToTrigger = numBonusToTrigger;
    }

    public void setNumberOfReplacementRegionsPerReel(int numberOfReplacementRegionsPerReel) {
        this.numberOfReplacementRegionsPerReel = numberOfReplacementRegionsPerReel;
    }

    public void setDefaultSchemaIndex(int defaultSchemaIndex) {
        this.defaultSchemaIndex = defaultSchemaIndex;
    }

    public void setGluedReelPairs(int[] gluedReelPairs) {
        this.gluedReelPairs = gluedReelPairs;
    }

    public void setBidirectionalSymbols(int[] bidirectionalSymbols) {
        this.bidirectionalSymbols = bidirectionalSymbols;
    }

    public void setSuperSymbols(int[] superSymbols) {
        this.superSymbols = superSymbols;
    }

    public void setStartingRegionIndex(int startingRegionIndex) {
        this.startingRegionIndex = startingRegionIndex;
    }

    public void setSocialJackpot(SocialJackpot socialJackpot) {
        this.socialJackpot = socialJackpot;
    }
}
