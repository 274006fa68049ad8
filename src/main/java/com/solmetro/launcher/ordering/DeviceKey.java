/*
 * Builds a device identifier once, when the class loads, in the form MANUFACTURER_MODEL. The
 * identifier is used as the suffix of the per-device store keys in this package.
 */
package com.solmetro.launcher.ordering;

import android.os.Build;

import java.util.Locale;

abstract class DeviceKey {
    static final String DEVICE_KEY;

    private static String sanitize(String name) {
        // Removes every character that is not an ASCII letter or digit, so spaces, punctuation and
        // accented letters disappear.
        return name.replaceAll("[^A-Za-z0-9]", "");
    }

    static {
        String manufacturer = sanitize(Build.MANUFACTURER);
        String model = sanitize(Build.MODEL);
        // Example: manufacturer "Foo Bar." and model "z-9 pro" become "FOOBAR_Z9PRO".
        DEVICE_KEY = String.format(Locale.ENGLISH, "%s_%s", manufacturer.toUpperCase(Locale.ENGLISH), model.toUpperCase(Locale.ENGLISH));
    }
}
