/*
 * Builds retry policies from a fixed static delay table: eight delays from 65 seconds up to 5
 * minutes, then 3 hours. The caller sets the attempt count and the filter, and build() hands both
 * to the overridable createPolicy, which subclasses replace to wrap the filter.
 */
package com.solmetro.launcher.backoff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RetryPolicyBuilder {
    /**
     * Filled once by the static block with nine entries and shared by every builder.
     */
    private static List DELAYS_MILLIS = new ArrayList();

    static {
        addDelays(TimeUnit.SECONDS, 65, 65, 120, 120, 120, 300, 300, 300);
        addDelays(TimeUnit.HOURS, 3);
    }

    private int attempts = 0;
    /**
     * Without withFilter, every result passes the filter.
     */
    private Filter filter = Filter.ALLOW_ALL;

    RetryPolicyBuilder() {
    }

    private static void addDelays(TimeUnit timeUnit, long... values) {
        for (long time : values) {
            DELAYS_MILLIS.add(timeUnit.toMillis(time));
        }
    }

    public RetryPolicy build() {
        return createPolicy(attempts, filter);
    }

    protected RetryPolicy createPolicy(int attempts, Filter filter) {
        return new RetryPolicy(buildDelays(attempts), filter);
    }

    public RetryPolicyBuilder withFilter(Filter filter) {
        this.filter = filter;
        return this;
    }

    // Takes the first delays of the table and repeats the last one for any further attempts
    List buildDelays(int attempts) {
        // A negative attempts value makes the ArrayList constructor throw
        // IllegalArgumentException.
        List delays = new ArrayList(attempts);
        delays.addAll(DELAYS_MILLIS.subList(0, Math.min(attempts, DELAYS_MILLIS.size())));
        // For 12 attempts: all nine table entries, then remaining = 12 - 9 = 3 copies of the
        // 3-hour entry. For 4 attempts: 65, 65, 120 and 120 seconds, and remaining is negative, so
        // nothing is added.
        int remaining = attempts - DELAYS_MILLIS.size();
        if (remaining > 0) {
            delays.addAll(Collections.nCopies(remaining, DELAYS_MILLIS.get(DELAYS_MILLIS.size() - 1)));
        }
        return delays;
    }

    public RetryPolicyBuilder withAttempts(int attempts) {
        this.attempts = attempts;
        return this;
    }
}
