/*
 * Holds the latest risk-assessment settings and profile in one shared instance. Every getter and
 * setter is synchronized on it, so a reader sees the last value stored, or null before the first
 * update.
 */
package com.solmetro.gd.resources;

import com.solmetro.gd.config.Settings2;

/**
 * Keeps the risk-assessment settings and profile the SRA screens take their texts from.
 */
public final class ResourceLoader {
    private static final ResourceLoader INSTANCE = new ResourceLoader();
    private Settings2 settings;
    private Settings2.Profile profile;

    public static ResourceLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Replacing the settings leaves the stored profile as it was.
     */
    public synchronized void update(Settings2 settings) {
        this.settings = settings;
    }

    public synchronized void updateProfile(Settings2.Profile profile) {
        this.profile = profile;
    }

    public synchronized Settings2 getSettings() {
        return settings;
    }

    public synchronized Settings2.Profile getProfile() {
        return profile;
    }
}
