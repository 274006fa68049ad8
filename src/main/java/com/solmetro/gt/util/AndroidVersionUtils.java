package com.solmetro.gt.util;

import android.os.Build;

/** Android version facts the ICC layer depends on. */
public final class AndroidVersionUtils {
    private AndroidVersionUtils() {}

    /** Android 10 (API 29) and later restrict starting activities from the background. */
    public static boolean androidHasBackgroundActivityStartRestrictions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }
}
