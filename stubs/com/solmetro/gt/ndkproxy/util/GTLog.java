// Stand-in for the secure container runtime's native logger of the transport layer (DBGPRINTF).
// Hands on to android.util.Log: level 12 error, 13 warning, 14 info, 16 debug, others verbose.
package com.solmetro.gt.ndkproxy.util;

import android.util.Log;

/**
 * Maps the numeric levels to android.util.Log priorities; a format that String.format rejects is
 * logged as written, with its arguments dropped.
 */
public final class GTLog {
    private static final String TAG = "GT";

    private GTLog() {}

    private static void print(int level, String tag, String message, Throwable t) {
        int priority;
        switch (level) {
            case 12: priority = Log.ERROR; break;
            case 13: priority = Log.WARN; break;
            case 14: priority = Log.INFO; break;
            case 16: priority = Log.DEBUG; break;
            default: priority = Log.VERBOSE; break;
        }
        Log.println(priority, tag, t == null ? String.valueOf(message) : message + "\n" + Log.getStackTraceString(t));
    }

    private static String format(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (RuntimeException e) {
            return format;
        }
    }

    public static void DBGPRINTF(int level, String message) {
        print(level, TAG, message, null);
    }

    public static void DBGPRINTF(int level, String tagOrFormat, String message) {
        if (tagOrFormat.contains("%")) {
            print(level, TAG, format(tagOrFormat, message), null);
        } else {
            print(level, tagOrFormat, message, null);
        }
    }

    public static void DBGPRINTF(int level, String message, Throwable t) {
        print(level, TAG, message, t);
    }

    public static void DBGPRINTF(int level, String format, Object... args) {
        print(level, TAG, format(format, args), null);
    }
}
