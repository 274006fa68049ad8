// Stand-in for the secure container runtime's SDK state (wipe flag). The stand-in container is
// wiped when the runtime stand-in (GDAndroid) reports a wipe.
package com.solmetro.gd.utils;

public class GDSDKState {
    private static final GDSDKState INSTANCE = new GDSDKState();
    private volatile boolean wiped;

    public static GDSDKState getInstance() { return INSTANCE; }

    public boolean isWiped() { return wiped; }

    public void setWiped(boolean wiped) { this.wiped = wiped; }
}
