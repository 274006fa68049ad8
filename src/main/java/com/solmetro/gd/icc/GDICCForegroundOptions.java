package com.solmetro.gd.icc;

/**
 * Which app should be in the foreground after a service request.
 */
public enum GDICCForegroundOptions {
    PreferMeInForeground,
    PreferPeerInForeground,
    NoForegroundPreference
}
