package com.solmetro.gd.participation;

/**
 * Whether the app takes part in continuous authentication (set from the effective policy).
 */
public final class CaParticipation {
    private static final CaParticipation INSTANCE = new CaParticipation();
    private volatile boolean participating;

    public static CaParticipation getInstance() {
        return INSTANCE;
    }

    public boolean isParticipating() {
        return participating;
    }

    public void setParticipating(boolean participating) {
        this.participating = participating;
    }
}
