package com.h5g.math.util.beans;

/** One paytable entry: the symbol a line wins with and how many of it. */
public class EvalStruct {

    private final int winningType;
    private final int ofAKindCount;

    public EvalStruct(int winningType, int ofAKindCount){
        this.winningType = winningType;
        this.ofAKindCount = ofAKindCount;
    }

    public int getWinningType() {
        return winningType;
    }

    public int getOfAKindCount() {
        return ofAKindCount;
    }
}
