package com.solmetro.gt.icc;

/** A value that a callee can set, for values returned through a parameter. */
public class GTBox<T> {
    private T value;

    public GTBox(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
