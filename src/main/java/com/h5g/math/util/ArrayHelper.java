package com.h5g.math.util;

public class ArrayHelper {

    /**
     * A text table of hit probabilities: a row per symbol id, a column per of-a-kind count.
     * %g keeps small probabilities readable by switching them to scientific notation.
     */
    public static String prettyPrintHitsTable(double[][] hits){
        StringBuilder str = new StringBuilder(String.format("%6s", "symbol"));
        for(int count = 1; count <= hits[0].length; count++){
            str.append(String.format("%14s", count + " of a kind"));
        }
        for(int symbol = 0; symbol < hits.length; symbol++){
            str.append(String.format("%n%6d", symbol));
            for(double hit : hits[symbol]){
                str.append(String.format("%14.6g", hit));
            }
        }
        return str.append(String.format("%n")).toString();
    }
}
