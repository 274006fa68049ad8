// Stand-in for the secure container runtime's authentication manager. The stand-in container has
// no container password, so none may be changed, and none was changed recently.
package com.solmetro.gd.ndkproxy.enterprise;

public final class GDAuthManager {
    private static final GDAuthManager INSTANCE = new GDAuthManager();

    private GDAuthManager() {}

    public static GDAuthManager getInstance() {
        return INSTANCE;
    }

    public boolean isChangePasswordAllowed() {
        return false;
    }

    public static boolean passwordChangedRecently() {
        return false;
    }
}
