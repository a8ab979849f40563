/*
 * Drives BlackSailBounty, loaded from its JSON config and initialized as GameServer does, through
 * doSpin with JSON requests, and checks spins against recomputations: glued stops and region
 * replacement, line wins both ways, gaffed stops and schemas, the jackpot, and calculate's
 * probabilities on a small config.
 */
package com.h5g.math.games.blacksailbounty;

import com.google.gson.Gson;
import com.h5g.math.EngineRequest;
import com.h5g.math.EngineResponse;
import com.h5g.math.util.beans.SpinRecord;
import com.h5g.math.util.beans.outcome.JackpotOutcome;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;
import org.junit.jupiter.api.Test;

import java.io.InputStreamReader;
import java.util.*;
import java.util.stream.IntStream;

import static org.junit.jupiter.api.Assertions.*;

class BlackSailBountyTest {

    // Loaded from the shipped config as the game-server stand-in does
    final BlackSailBounty engine = new Gson().fromJson(new InputStreamReader(getClass().getResourceAsStream("/blacksailbounty.json")), BlackSailBounty.class);
    { engine.initializeEngine(); }

    // A bet of 2 on all 25 lines
    EngineResponse spin(String gaffe){
        // The gaffe text is spliced in raw, so null gives no gaffe; total bet 50 is 2 on each of
        // 25 lines, and the contribution is 50 × 0.01 = 0.5.
        return engine.doSpin(new Gson().fromJson("{bet:{multiplier:2,linesPlayed:25,totalBet:50},"
                + "progressiveConfig:{value:5000,contributionShare:0.01},gaffe:" + gaffe + "}", EngineRequest.class));
    }

    // Worked out from the window: left to right, and right to left for the listed symbols
    List<String> expectedWins(byte[][] window, int[] bidirectional){
        List<String> wins = new ArrayList<>();
        for(int line = 0; line < 25; line++){
            for(int direction = 0; direction < 2; direction++){
                int[] symbols = new int[6];
                for(int reel = 0; reel < 6; reel++){
                    // Direction 1 fills the array from the right, so the same run count reads the
                    // line right to left.
                    symbols[(direction == 0) ? reel : 5 - reel] = window[reel][engine.getPaylines()[line][reel]];
                }
                int count = 1;
                while(count < 6 && symbols[count] == symbols[0]) count++;
                int pay = engine.getPays()[symbols[0]][count-1];
                // Right to left needs a listed symbol and a run under 6, so a full line is counted
                // once; the win is 2 × pay, in lineWins' format.
                if(pay > 0 && (direction == 0 || (count < 6 && IntStream.of(bidirectional).anyMatch(s -> s == symbols[0])))){
                    wins.add(line + ":" + symbols[0] + ":" + count + ":" + 2.0 * pay);
                }
            }
        }
        return wins;
    }

    static List<String> lineWins(SpinRecord record){
        // Keeps payline outcomes in record order, so list equality also checks that wins come by
        // line, left to right before right to left.
        return record.getOutcomes().stream().filter(o -> o instanceof PaylineOutcome).map(o -> (PaylineOutcome)o)
                .map(win -> win.getPayline() + ":" + win.getWinningType() + ":" + win.getOfAKindCount() + ":" + win.getWin()).toList();
    }

    @Test
    void baseSpinShowsTheStripsAtGluedStopsAndPaysItsWindow(){
        for(int i = 0; i < 200; i++){
            SpinRecord base = spin(null).getSpins().get(0);
            int[] stops = base.getStops();
            for(int reel = 0; reel < 6; reel++){
                byte[] strip = engine.getReelStrips()[reel];
                // Reels pair as 0-1, 2-3 and 4-5, each odd reel showing its even partner's stop.
                assertEquals(stops[reel - reel % 2], stops[reel]);
                for(int row = 0; row < 3; row++){
                    int symbol = strip[(stops[reel] + row) % strip.length];
                    // Symbols 9 and up are the two regions per reel, read from the replacement at
                    // 2·reel + (symbol − 9); others show as on the strip.
                    assertEquals((symbol >= 9) ? base.getReplacement()[2*reel + symbol - 9] : symbol, base.getVisibleWindow()[reel][row]);
                }
            }
            assertEquals(expectedWins(base.getVisibleWindow(), new int[0]), lineWins(base));
        }
    }

    @Test
    void triggerPlaysTheDrawnFreeSpinsPayingBothWaysForListedSymbolsOnly(){
        Set<Integer> spinsWon = new HashSet<>();
        for(int i = 0; i < 100; i++){
            // Stops 0 show the bonus symbol on reels 0, 2 and 4
            List<SpinRecord> spins = spin("{stops:[0,0,0,0,0,0]}").getSpins();
            // Spins after the first are free spins.
            spinsWon.add(spins.size() - 1);
            for(SpinRecord free : spins.subList(1, spins.size())){
                assertTrue(free.isBonus());
                assertEquals(expectedWins(free.getVisibleWindow(), engine.getBidirectionalSymbols()), lineWins(free));
            }
        }
        // The 100 triggers must between them draw each of these counts and no other.
        assertEquals(Set.of(8, 10, 15), spinsWon);
    }

    @Test
    void gaffePlaysItsStopsAndReplacementOrTheDefaultSchema(){
        // Stops wrap to 18, 14 and 19 and glue to their pairs; regions become 0 and 4
        SpinRecord base = spin("{stops:[38,0,14,0,39,0],replacement:[0,4,0,4,0,4,0,4,0,4,0,4]}").getSpins().get(0);
        // The odd reels' gaffe stops of 0 are overwritten by gluing to their even partner.
        assertArrayEquals(new int[] {18,18,14,14,19,19}, base.getStops());
        assertArrayEquals(new byte[][] {{4,7,8}, {2,4,1}, {4,3,4}, {2,4,6}, {4,8,2}, {4,5,3}}, base.getVisibleWindow());
        // Wins read line:symbol:count:win; at multiplier 2, 10.0 and 40.0 mean pays of 5 and 20.
        assertEquals(List.of("3:4:3:10.0", "13:4:5:40.0", "23:4:5:40.0"), lineWins(base));
        // The default schema: regions become 2 and 6
        byte[] defaultSchema = {2,6,2,6,2,6,2,6,2,6,2,6};
        base = spin("{stops:[38,0,14,0,39,0]}").getSpins().get(0);
        assertArrayEquals(defaultSchema, base.getReplacement());
        // This cell showed 4 under the gaffe's [0,4] pair, so it is region 1, which the default's
        // [2,6] turns into 6.
        assertEquals(6, base.getVisibleWindow()[0][0]);
        // Free spin 0 is gaffed, free spin 1 is not
        List<SpinRecord> spins = spin("{stops:[0,0,0,0,0,0],bonusStops:[[5,0,5,0,5,0]],bonusReplacements:[[1,1,1,1,1,1,1,1,1,1,1,1]]}").getSpins();
        // The gaffe arrays have one entry each, covering only free spin 0, which is spins.get(1).
        assertArrayEquals(new byte[][] {{4,0,1}, {1,7,7}, {1,2,0}, {2,2,1}, {4,1,6}, {1,1,6}}, spins.get(1).getVisibleWindow());
        // Free spin 1 is past the gaffe arrays' length, so it falls back to the default schema.
        assertArrayEquals(defaultSchema, spins.get(2).getReplacement());
    }

    static List<Double> jackpotWins(EngineResponse response){
        return response.getSpins().get(0).getOutcomes().stream().filter(o -> o instanceof JackpotOutcome).map(Outcome::getWin).toList();
    }

    @Test
    void socialJackpotPaysPotPlusContributionWhereTheBonusSymbolShows(){
        EngineResponse response = spin("{stops:[0,0,0,0,0,0],socialJackpotWin:true}");
        assertEquals(0.5, response.getProgressiveContribution());
        // Pot 5000 plus this spin's 0.5.
        assertEquals(List.of(5000.5), jackpotWins(response));
        // Stops 1 show no bonus symbol
        assertEquals(List.of(), jackpotWins(spin("{stops:[1,1,1,1,1,1],socialJackpotWin:true}")));
    }

    static double threeOfAKind(String table, int symbol){
        // Splits at the row starting with the symbol id; the columns after it are 1, 2 and 3 of a
        // kind, so index 2 is three of a kind.
        return Double.parseDouble(table.split("\\R\\s*" + symbol + "\\s+")[1].split("\\s+")[2]);
    }

    @Test
    void calculateWeighsStopsAndSchemasAndPaysRightToLeftOnlyForListedSymbols(){
        // One row; reels 0-1 stop on region 2 or symbol 0. Schema 0 (weight 1/4) reads 000111, schema 1 111000.
        String strips = "[[2,0],[2,0],[2],[2],[2],[2]]";
        BlackSailBounty small = new Gson().fromJson("{symbols:[{},{},{}],pays:[[0,0,1,1,1,1],[0,0,1,1,1,1],[0,0,0,0,0,0]],"
                + "numberOfReels:6,numberOfStops:1,maxOfAKind:6,paylines:[[0,0,0,0,0,0]],reelStrips:" + strips + ",bonusReelStrips:" + strips
                + ",startingRegionIndex:2,numberOfReplacementRegionsPerReel:1,schemas:[[0],[0],[0],[1],[1],[1],[1],[1],[1],[0],[0],[0]],"
                + "schemaWeights:[1,4],bonusSchemaWeights:[1,4],bidirectionalSymbols:[1]}", BlackSailBounty.class);
        small.initializeEngine();
        String[] report = small.calculate().split("BONUS HIT PROBABILITIES:");
        // Base: 000111 on either stop, 111000 on the region stop only
        assertEquals(0.25, threeOfAKind(report[0], 0), 1e-9);
        // 0.375 is the region stop's 1/2 times schema 1's 3/4, which holds only if reels 0 and 1
        // share a stop; independent stops would give 1/4 × 3/4.
        assertEquals(0.375, threeOfAKind(report[0], 1), 1e-9);
        // Bonus: 1 also wins right to left on 000111; 0 never does on 001000
        assertEquals(0.25, threeOfAKind(report[1], 0), 1e-9);
        // 0.625 is 0.375 plus schema 0's 1/4 on either stop, where 000111 read from the right
        // gives three 1s.
        assertEquals(0.625, threeOfAKind(report[1], 1), 1e-9);
    }
}
