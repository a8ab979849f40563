package com.h5g.math.util.beans;

/** A symbol of the game; its id is its index in the config's symbols. */
public class Symbol {

    private String name;
}
