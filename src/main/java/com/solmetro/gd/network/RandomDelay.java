package com.solmetro.gd.network;

import java.security.SecureRandom;

/**
 * Random spread added to the analytics request intervals.
 */
public final class RandomDelay {
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomDelay() {}

    /** A delay from 0 up to, not including, bound. */
    public static int next(int bound) {
        return RANDOM.nextInt(bound);
    }
}
