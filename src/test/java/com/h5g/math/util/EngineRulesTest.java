/*
 * Unit checks of shared helpers on hand-made inputs: region replacement, paytable building and
 * line evaluation, the scatter trigger, and weighted draws fed fixed values through an overriding
 * Random.
 */
package com.h5g.math.util;

import com.google.gson.Gson;
import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.evaluators.LinesEvaluation;
import com.h5g.math.util.evaluators.ScattersEvaluation;
import com.h5g.math.util.logic.Replacement;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

class EngineRulesTest {

    @Test
    void regionReplacementTakesEachReelsRowOfTheSchema(){
        // Two reels, regions 5 and 6; schema 1 is rows 2 and 3
        byte[] replacement = Replacement.getSingleRegionSchema(new byte[][] {{0,0}, {0,0}, {1,2}, {3,4}}, 2, 2, 1);
        byte[][] window = {{5,6,7}, {6,0,5}};
        Replacement.performRegionReplacement(window, replacement, 2, 5);
        // The replacement is [1,2,3,4]: reel 0 maps 5 and 6 to 1 and 2, reel 1 maps them to 3 and
        // 4; 7 and 0 lie outside regions 5–6 and stay.
        assertArrayEquals(new byte[][] {{1,2,7}, {4,0,3}}, window);
    }

    @Test
    void linesPayTheRunFromReelZeroAndAWholeLineOnce(){
        short[][] pays = {{0,0,5,5,5,5}, {1,1,1,1,1,9}};
        // generatePaytable uses only the array's length, 2, so its null elements do not matter.
        EvalStruct[][][][][][] paytable = LinesEvaluation.generatePaytable(new Symbol[2], pays, 6, 6);
        // 0 0 0 1 is a run of 3 of symbol 0 paying 5; 0 0 1 is a run of 2, whose pay of 0 leaves
        // null.
        assertEquals(3, paytable[0][0][0][1][0][0].getOfAKindCount());
        assertNull(paytable[0][0][1][0][0][0]);
        // Line 0 reads 1 1 1 1 1 1, paid once though 1 pays both ways; line 1 is not played
        Bet bet = new Bet();
        bet.setMultiplier(3);
        bet.setLinesPlayed(1);
        var wins = LinesEvaluation.evaluateBidirectionallySelectively(new byte[][] {{1,0}, {1,0}, {1,0}, {1,0}, {1,0}, {1,0}},
                bet, new byte[][] {{0,0,0,0,0,0}, {1,1,1,1,1,1}}, paytable, pays, new int[] {1});
        assertEquals(1, wins.size());
        // Pay 9 times multiplier 3; the reversed whole line is skipped since its count 6 is not
        // under 6.
        assertEquals(27.0, wins.get(0).getWin());
    }

    @Test
    void bonusTriggersAtTheCountAndNotOneBelow(){
        byte[][] window = {{8,1}, {2,8}};
        assertEquals(1, ScattersEvaluation.evaluateBonus(window, null, 8, 2, 10).size());
        assertTrue(ScattersEvaluation.evaluateBonus(window, null, 8, 3, 10).isEmpty());
    }

    // Every draw is the given value
    static Random drawing(int value){
        // Ignores the bound, so the value alone fixes where the weight walk stops.
        return new Random(){
            @Override
            public int nextInt(int bound){
                return value;
            }
        };
    }

    @Test
    void drawsFallInsideTheirWeights(){
        WeightedTable table = new Gson().fromJson("{values:[7,9],weights:[[0,1],[2,3]]}", WeightedTable.class);
        // Row 1 weights 2 and 3: draw 1 falls in the first, draw 2 in the second after subtracting
        // 2; row 0's weight 0 is stepped over.
        assertEquals(7, table.drawValue(1, drawing(1)));
        assertEquals(9, table.drawValue(1, drawing(2)));
        assertEquals(9, table.drawValue(0, drawing(0)));
        // Cumulative weights 2 and 5
        byte[][] schemas = {{0}, {1}};
        // Draw 1 is under the cumulative 2, picking schema 0; draw 2 is not, moving on to schema
        // 1.
        assertArrayEquals(new byte[] {0}, Replacement.randomRegionReplacement(drawing(1), 1, schemas, 1, List.of(2, 5)));
        assertArrayEquals(new byte[] {1}, Replacement.randomRegionReplacement(drawing(2), 1, schemas, 1, List.of(2, 5)));
    }
}
