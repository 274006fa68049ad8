package com.solmetro.gd.ndkproxy.ui;

/**
 * Kinds of the container's own screens, as the core names them when it asks for one.
 */
public enum BBUIType {
    UI_STARTING_WINDOW,
    UI_ANDROID_3RD_PARTY_KEYBOARD_WARNING
}
