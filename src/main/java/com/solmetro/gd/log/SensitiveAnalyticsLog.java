package com.solmetro.gd.log;

import com.solmetro.gd.logging2.LogFormatter;
import com.solmetro.gd.ndkproxy.GDLog;

/**
 * Log of sensitive analytics messages (tokens, user data): written at the lowest level only.
 */
public final class SensitiveAnalyticsLog {
    private SensitiveAnalyticsLog() {}

    public static void logInfo(Object tag, String message) {
        GDLog.DBGPRINTF(17, LogFormatter.formatMessage(false, tag, "Sensitive", message, null));
    }
}
