package com.solmetro.gd.ui;

/**
 * The app's customization of the core screens: a custom color, or none.
 */
public class GDCustomizedUI {

    private final Integer mCustomUIColor;

    public GDCustomizedUI(Integer customUIColor) {
        mCustomUIColor = customUIColor;
    }

    public boolean isUICustomized() {
        return mCustomUIColor != null;
    }

    public Integer getCustomUIColor() {
        return mCustomUIColor;
    }
}
