package com.solmetro.gt.deviceid.control;

import android.content.Context;
import android.os.UserManager;

/**
 * Whether the app runs as the device's system user (user 0).
 */
public final class GTSystemUserChecker {
    private GTSystemUserChecker() {}

    public static boolean isUser0(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager != null && userManager.isSystemUser();
    }
}
