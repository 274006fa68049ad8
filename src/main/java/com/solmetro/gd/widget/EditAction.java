package com.solmetro.gd.widget;

/**
 * Edit actions of a DLP text widget that the app can disable one by one.
 */
public enum EditAction {
    CUT,
    COPY,
    PASTE,
    SELECT_ALL
}
