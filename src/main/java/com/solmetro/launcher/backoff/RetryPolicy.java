/*
 * Holds retry delays in milliseconds, which next() consumes from the front, and a filter that
 * decides whether an outcome is final.
 */
package com.solmetro.launcher.backoff;

import java.util.List;

public class RetryPolicy {

    private List delays;
    private Filter filter;
    /**
     * Zero attempts gives an empty delay list, so isAccepted returns true for every value on this
     * shared instance.
     */
    public static RetryPolicy DEFAULT = new RetryPolicyBuilder().withAttempts(0).build();

    RetryPolicy(List delays, Filter filter) {
        this.filter = filter;
        this.delays = delays;
    }

    private boolean isExhausted() {
        return delays.isEmpty();
    }

    public long next() {
        // On an empty list this throws IndexOutOfBoundsException, so call isAccepted first.
        return (Long) delays.remove(0);
    }

    public boolean isAccepted(Object arg) {
        // A result also counts as accepted once no delays remain, which ends the retrying.
        return filter.accept(arg) || isExhausted();
    }

}
