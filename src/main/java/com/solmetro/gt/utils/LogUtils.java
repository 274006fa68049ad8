/*
 * Writes a throwable's full stack trace as text through GTLog. It passes the same first argument,
 * 12, that the ICC handlers pass.
 */
package com.solmetro.gt.utils;

import android.util.Log;

import com.solmetro.gt.ndkproxy.util.GTLog;

/** Logging helpers of the ICC layer. */
public final class LogUtils {
    private LogUtils() {}

    public static void logStackTrace(Throwable throwable) {
        GTLog.DBGPRINTF(12, "LogUtils", Log.getStackTraceString(throwable));
    }
}
