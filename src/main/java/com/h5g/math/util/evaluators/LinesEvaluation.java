package com.h5g.math.util.evaluators;

import com.h5g.math.util.beans.Bet;
import com.h5g.math.util.beans.EvalStruct;
import com.h5g.math.util.beans.Symbol;
import com.h5g.math.util.beans.outcome.Outcome;
import com.h5g.math.util.beans.outcome.PaylineOutcome;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

public class LinesEvaluation {

    /**
     * Holds the left-to-right win of every line of 6 symbols, indexed by the symbol on each reel:
     * the run of reel 0's symbol, where its pay is above zero, else null.
     */
    public static EvalStruct[][][][][][] generatePaytable(Symbol[] symbols, short[][] pays, int numberOfReels, int maxOfAKind){
        int n = symbols.length;
        EvalStruct[][][][][][] paytable = new EvalStruct[n][n][n][n][n][n];
        byte[] line = new byte[numberOfReels];
        int lines = (int)Math.pow(n, numberOfReels);
        for(int code = 0; code < lines; code++){
            // Spell the code out as one symbol per reel
            for(int reel = 0, rest = code; reel < numberOfReels; reel++, rest /= n){
                line[reel] = (byte)(rest % n);
            }
            int count = 1;
            while(count < maxOfAKind && line[count] == line[0]){
                count++;
            }
            if(pays[line[0]][count-1] > 0){
                paytable[line[0]][line[1]][line[2]][line[3]][line[4]][line[5]] = new EvalStruct(line[0], count);
            }
        }
        return paytable;
    }

    /** Left-to-right wins of every played line. */
    public static List<Outcome> evaluate(byte[][] window, Bet bet, byte[][] paylines, EvalStruct[][][][][][] paytable, short[][] pays){
        return evaluateBidirectionallySelectively(window, bet, paylines, paytable, pays, new int[0]);
    }

    /** Left-to-right wins of every played line, plus right-to-left wins of the listed symbols. */
    public static List<Outcome> evaluateBidirectionallySelectively(byte[][] window, Bet bet, byte[][] paylines, EvalStruct[][][][][][] paytable, short[][] pays, int[] symbols){
        List<Outcome> outcomes = new ArrayList<>();
        byte[] line = new byte[window.length];
        byte[] reversed = new byte[window.length];
        for(int payline = 0; payline < bet.getLinesPlayed(); payline++){
            for(int reel = 0; reel < window.length; reel++){
                line[reel] = window[reel][paylines[payline][reel]];
                reversed[window.length-1-reel] = line[reel];
            }
            EvalStruct win = lookUp(paytable, line);
            if(win != null){
                outcomes.add(payout(payline, win, bet, pays));
            }
            // A win covering the whole line was already paid left to right
            EvalStruct reverse = lookUp(paytable, reversed);
            if(reverse != null && reverse.getOfAKindCount() < line.length && IntStream.of(symbols).anyMatch(symbol -> symbol == reverse.getWinningType())){
                outcomes.add(payout(payline, reverse, bet, pays));
            }
        }
        return outcomes;
    }

    private static EvalStruct lookUp(EvalStruct[][][][][][] paytable, byte[] line){
        return paytable[line[0]][line[1]][line[2]][line[3]][line[4]][line[5]];
    }

    private static PaylineOutcome payout(int payline, EvalStruct win, Bet bet, short[][] pays){
        return new PaylineOutcome(payline, win.getWinningType(), win.getOfAKindCount(),
                pays[win.getWinningType()][win.getOfAKindCount()-1] * bet.getMultiplierAsLong());
    }
}
