package com.h5g.math.util.logic;

import com.h5g.math.util.beans.Gaffe;

import java.util.List;
import java.util.Random;

public class Replacement {

    /** One schema as a flat replacement vector, [regionsPerReel*reel + region]. */
    public static byte[] getSingleRegionSchema(byte[][] schemas, int numberOfReels, int regionsPerReel, int schemaIndex){
        byte[] replacement = new byte[numberOfReels*regionsPerReel];
        for(int reel = 0; reel < numberOfReels; reel++){
            for(int region = 0; region < regionsPerReel; region++){
                replacement[regionsPerReel*reel + region] = schemas[schemaIndex*numberOfReels + reel][region];
            }
        }
        return replacement;
    }

    /** Draws a schema by cumulative weights, the last entry being the total. */
    public static byte[] randomRegionReplacement(Random rng, int numberOfReels, byte[][] schemas, int regionsPerReel, List<Integer> cumulativeWeights){
        int draw = rng.nextInt(cumulativeWeights.get(cumulativeWeights.size()-1));
        int schemaIndex = 0;
        while(draw >= cumulativeWeights.get(schemaIndex)){
            schemaIndex++;
        }
        return getSingleRegionSchema(schemas, numberOfReels, regionsPerReel, schemaIndex);
    }

    /** The gaffe's replacement for free spin `spin`, or the default schema where it has none. */
    public static byte[] gaffeBonusRegionReplacement(Gaffe gaffe, int spin, int numberOfReels, byte[][] schemas, int regionsPerReel, int defaultSchemaIndex){
        return (gaffe.getBonusReplacements() != null && spin < gaffe.getBonusReplacements().length) ?
            gaffe.getBonusReplacements()[spin] :
            getSingleRegionSchema(schemas, numberOfReels, regionsPerReel, defaultSchemaIndex);
    }

    /** Turns each region symbol k on reel r into replacement[regionsPerReel*r + k]; other symbols stay. */
    public static void performRegionReplacement(byte[][] window, byte[] replacement, int regionsPerReel, int startingRegionIndex){
        for(int reel = 0; reel < window.length; reel++){
            for(int row = 0; row < window[reel].length; row++){
                int region = window[reel][row] - startingRegionIndex;
                if(region >= 0 && region < regionsPerReel){
                    window[reel][row] = replacement[regionsPerReel*reel + region];
                }
            }
        }
    }
}
