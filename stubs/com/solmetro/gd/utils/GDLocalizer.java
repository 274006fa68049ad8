// Stand-in for the secure container runtime's localizer. The keys are the English texts; the
// stand-in has no other language and returns the key.
package com.solmetro.gd.utils;

public final class GDLocalizer {
    private GDLocalizer() {}

    public static String getLocalizedString(String key) {
        return key;
    }
}
