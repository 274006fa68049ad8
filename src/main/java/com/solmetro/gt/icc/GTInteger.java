package com.solmetro.gt.icc;

/** An int that a callee can set, for values returned through a parameter. */
public class GTInteger {
    private int value;

    public GTInteger(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
