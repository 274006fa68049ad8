package com.solmetro.gd.ui.utils.sis;

/**
 * The location-permission screens the risk service can ask the app to show.
 */
public enum UIBehaviorType {
    SIS_PRIMER_SCREEN,
    PERMISSION_DIALOG,
    SIS_GOOGLE_DEV_LOC_SETTINGS_DIALOG,
    SIS_FRAMEWORK_DEV_LOC_SETTINGS_DIALOG
}
