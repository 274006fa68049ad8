// Stand-in for the secure container runtime's transport utilities (native-backed): emulator
// detection from the Build fields, the test-data hook (no test harness here: none), a wait, and
// whether this process shows UI in the foreground (the platform's own process importance).
package com.solmetro.gt.ndkproxy.util;

import android.app.ActivityManager;
import android.os.Build;

public final class GTUtils {
    private GTUtils() {}

    public static boolean isSimulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk");
    }

    public static boolean hasTestContext() {
        return false;
    }

    public static String getTestDataFor(String key) {
        return null;
    }

    public static void waitFor(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static boolean isMyProcessInUIForeground() {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
