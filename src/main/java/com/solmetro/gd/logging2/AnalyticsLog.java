package com.solmetro.gd.logging2;

import com.solmetro.gd.ndkproxy.GDLog;

/**
 * Log of the analytics code, written through GDLog. The tag is a name, a class or the logging
 * object itself.
 */
public final class AnalyticsLog {
    private static final String SUBSYSTEM = "Analytics";

    private AnalyticsLog() {}

    private static void log(int level, Object tag, String message) {
        GDLog.DBGPRINTF(level, LogFormatter.formatMessage(false, tag, SUBSYSTEM, message, null));
    }

    public static void logVerbose(Object tag, String message) {
        log(17, tag, message);
    }

    public static void logDebug(Object tag, String message) {
        log(16, tag, message);
    }

    public static void logInfo(Object tag, String message) {
        log(14, tag, message);
    }

    public static void logWarning(Object tag, String message) {
        log(13, tag, message);
    }

    public static void logError(Object tag, String message) {
        log(12, tag, message);
    }
}
