// Stand-in for the secure container runtime's DLP control. Its "prevent Android 3rd-party
// keyboards" setting follows the app config key "preventAndroid3rdPartyKeyboards" that the
// management server sets.
package com.solmetro.gd.ndkproxy;

import com.solmetro.gd.GDAndroid;

public final class GDDLPControl {
    private static final GDDLPControl INSTANCE = new GDDLPControl();

    public static GDDLPControl getInstance() {
        return INSTANCE;
    }

    public GDDLPKeyboardDetectionControl getPreventAndroid3rdPartyKeyboards() {
        GDDLPKeyboardDetectionControl control;
        try {
            control = GDDLPKeyboardDetectionControl.getInstance();
        } catch (RuntimeException notInitialized) {
            try {
                GDDLPKeyboardDetectionControl.initializeInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            control = GDDLPKeyboardDetectionControl.getInstance();
        }
        Object value = GDAndroid.getInstance().getApplicationConfig().get("preventAndroid3rdPartyKeyboards");
        control.setNonSystemKeyboardDetectionStatus(value != null && Boolean.parseBoolean(value.toString()));
        return control;
    }
}
