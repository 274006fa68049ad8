/*
 * Maps a property name to the matching android.os.Build field, and only four exact, case-sensitive
 * names are recognized.
 */
package com.solmetro.gd.device2;

import android.os.Build;

/**
 * <h1>Retrieves device hardware properties from android.os.Build</h1>
 *
 */
public abstract class BuildProperties {

    public static String getBuildProperty(String propertyName) {
        // A null propertyName throws NullPointerException here, and "board" in lower case falls
        // through to the empty string.
        if (propertyName.equals("BOARD")) {
            return Build.BOARD;
        }

        else if (propertyName.equals("DEVICE")) {
            return Build.DEVICE;
        }

        else if (propertyName.equals("MANUFACTURER")) {
            return Build.MANUFACTURER;
        }

        else if (propertyName.equals("PRODUCT")) {
            return Build.PRODUCT;
        }

        else {
            // Unknown names yield an empty string, never null.
            return "";
        }
    }
}
