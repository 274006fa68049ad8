// Stand-in for the secure container runtime's native password-change request
// (GDERemotePasswordChangeHandler's native method). The stand-in container has no password
// (GDAuthManager), so no change screen opens: the request is refused at once and, as the runtime
// does once a change ends, the handler returns to the app that asked (its private
// bringRequestingAppToFront, called by name as native code calls it).
package com.solmetro.gd.ndkproxy.enterprise;

import java.lang.reflect.Method;

public final class PasswordChangeNative {
    private PasswordChangeNative() {}

    static boolean requestChangePasswordFromOtherApp(GDERemotePasswordChangeHandler handler) {
        boolean opened = GDAuthManager.getInstance().isChangePasswordAllowed();
        if (!opened) {
            try {
                Method back = GDERemotePasswordChangeHandler.class.getDeclaredMethod("bringRequestingAppToFront");
                back.setAccessible(true);
                back.invoke(handler);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return opened;
    }
}
