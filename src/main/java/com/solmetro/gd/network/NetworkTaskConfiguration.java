/*
 * Holds timing settings for periodic GET and POST tasks, each with a base interval, a wait
 * interval and a delay derived from both. The five-argument constructor derives the delays through
 * updateDelays, while the seven-argument one stores the delays it is given. isValid treats -1 in
 * any timing value as unset, and matches compares only the settings, not the delays.
 */
package com.solmetro.gd.network;

import java.util.Locale;

public class NetworkTaskConfiguration {
    /**
     * Delay actually handed out for GET; writing getInterval or getWaitInterval does not change it
     * until updateDelays runs.
     */
    private int getDelay;
    public int getInterval;
    public int getWaitInterval;
    private int postDelay;
    public int postInterval;
    public int postWaitInterval;
    private boolean userCorrelation;

    public NetworkTaskConfiguration(int getInterval, int getWaitInterval, boolean userCorrelation, int postInterval, int postWaitInterval) {
        this.getInterval = getInterval;
        this.getWaitInterval = getWaitInterval;
        this.userCorrelation = userCorrelation;
        this.postInterval = postInterval;
        this.postWaitInterval = postWaitInterval;
        updateDelays();
    }

    /**
     * Stores the given delays unchanged, so a -1 passed here makes isValid false even when every
     * interval is set.
     */
    public NetworkTaskConfiguration(int getInterval, int getWaitInterval, boolean userCorrelation, int postInterval, int postWaitInterval, int getDelay, int postDelay) {
        this.getInterval = getInterval;
        this.getWaitInterval = getWaitInterval;
        this.userCorrelation = userCorrelation;
        this.postInterval = postInterval;
        this.postWaitInterval = postWaitInterval;
        this.getDelay = getDelay;
        this.postDelay = postDelay;
    }

    public boolean isUserCorrelation() {
        return this.userCorrelation;
    }

    /**
     * Redraws both delays from the current public interval fields, so changes made to those fields
     * after construction only take effect once this is called.
     */
    public void updateDelays() {
        this.getDelay = computeGetDelay();
        this.postDelay = computePostDelay();
    }

    // Interval plus a random share of the wait interval, if any
    private int computeGetDelay() {
        return this.getWaitInterval > 0 ? RandomDelay.next(this.getWaitInterval) + this.getInterval : this.getInterval;
    }

    /**
     * Same rule as for GET: for example, postInterval 60 with postWaitInterval 0 gives exactly 60
     * and no random part.
     */
    private int computePostDelay() {
        return this.postWaitInterval > 0 ? RandomDelay.next(this.postWaitInterval) + this.postInterval : this.postInterval;
    }

    public int getGetDelay() {
        return this.getDelay;
    }

    public int getPostDelay() {
        return this.postDelay;
    }

    /**
     * Plain sum of the two GET settings, independent of the drawn delay; interval 30 and wait 10
     * give 40.
     */
    int getGetTotal() {
        return this.getWaitInterval + this.getInterval;
    }

    /**
     * Only the exact value -1 marks a setting unset; other negative values still count as valid.
     */
    boolean isValid() {
        return this.getInterval != -1 && this.getWaitInterval != -1 && this.postInterval != -1 && this.postWaitInterval != -1 && this.getDelay != -1 && this.postDelay != -1;
    }

    int getPostTotal() {
        return this.postWaitInterval + this.postInterval;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "NetworkTaskConfiguration get[i/w]: [%d/%d] post[i/w]: [%d/%d] delay for get:[%d] delay for post:[%d] is valid: %b & userCorrelation: %b", Integer.valueOf(this.getInterval), Integer.valueOf(this.getWaitInterval), Integer.valueOf(this.postInterval), Integer.valueOf(this.postWaitInterval), Integer.valueOf(getGetDelay()), Integer.valueOf(getPostDelay()), Boolean.valueOf(isValid()), Boolean.valueOf(this.userCorrelation));
    }

    /**
     * Ignores the drawn delays, so two configurations with equal settings but different random
     * delays still match; null never matches.
     */
    boolean matches(NetworkTaskConfiguration obj) {
        return obj != null && obj.getInterval == this.getInterval && obj.getWaitInterval == this.getWaitInterval && obj.postInterval == this.postInterval && obj.postWaitInterval == this.postWaitInterval && obj.userCorrelation == this.userCorrelation;
    }
}
