package com.h5g.math.util;

import java.util.Random;
import java.util.stream.IntStream;

/** Values drawn by weight: each row of weights is one table over the same values. */
public class WeightedTable {

    private int[] values;
    private int[][] weights;

    public int drawValue(int index, Random rng){
        // Walk the weights until the draw falls inside one
        int draw = rng.nextInt(IntStream.of(weights[index]).sum());
        int value = 0;
        while(draw >= weights[index][value]){
            draw -= weights[index][value++];
        }
        return values[value];
    }
}
