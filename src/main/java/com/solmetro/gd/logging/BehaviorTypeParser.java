/*
 * Maps a behavior name string to its UIBehaviorType by exact match, falling back to the primer
 * screen type for any other string.
 */
package com.solmetro.gd.logging;

import com.solmetro.gd.ui.utils.sis.UIBehaviorType;

/**
 * Internal helper for parsing behavior strings.
 *
 */
public abstract class BehaviorTypeParser {
    public static UIBehaviorType behaviorTypeFor( final String typeString ) {
        // Matching is case-sensitive, so "PermissionDialog" gets the fallback; a null string
        // throws NullPointerException here.
        switch( typeString ) {
            case "sisPrimerScreen":
                return UIBehaviorType.SIS_PRIMER_SCREEN;
            case "permissionDialog":
                return UIBehaviorType.PERMISSION_DIALOG;
            case "googleDevLocSettingsDialog":
                return UIBehaviorType.SIS_GOOGLE_DEV_LOC_SETTINGS_DIALOG;
            case "frameworkDevLocSettingsDialog":
                return UIBehaviorType.SIS_FRAMEWORK_DEV_LOC_SETTINGS_DIALOG;
        }

        // Unrecognized values fall back to the primer screen
        return UIBehaviorType.SIS_PRIMER_SCREEN;
    }
}
