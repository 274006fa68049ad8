package com.solmetro.gd.services;

import android.content.Context;

import com.solmetro.gd.network.ServerSettings;

/**
 * Whether the profile metadata needed for analytics is there (a server is set), and the server
 * URL built from it.
 */
public final class PersonaChecker {
    private PersonaChecker() {}

    public static boolean isEnabled() {
        return ServerSettings.Cache.details != null;
    }

    public static String buildServerUrl(Context context) {
        return ServerSettings.Cache.details == null ? null : "https://" + ServerSettings.Cache.details;
    }
}
