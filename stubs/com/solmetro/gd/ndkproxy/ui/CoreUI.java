// Stand-in for the secure container runtime's UI controller. The stand-in has no runtime screens;
// it keeps whether the 3rd-party keyboard block is requested, for the app to show or read.
package com.solmetro.gd.ndkproxy.ui;

public final class CoreUI {
    private static volatile boolean keyboardBlockShown;

    private CoreUI() {}

    public static void request3rdPartyKeyboardBlockUI() {
        keyboardBlockShown = true;
    }

    public static void close3rdPartyKeyboardBlockUI() {
        keyboardBlockShown = false;
    }

    public static boolean is3rdPartyKeyboardBlockShown() {
        return keyboardBlockShown;
    }
}
