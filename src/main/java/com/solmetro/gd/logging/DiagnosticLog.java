/*
 * Sends the analytics code's diagnostic messages to GDLog, formatted by LogFormatter under the
 * Diagnostic subsystem without stack traces; info and failure messages differ only in the level
 * passed.
 */
package com.solmetro.gd.logging;

import com.solmetro.gd.log.SensitiveAnalyticsLog;
import com.solmetro.gd.logging2.LogFormatter;
import com.solmetro.gd.ndkproxy.GDLog;

/**
 * Diagnostic messages of the analytics code; sensitive ones go to the sensitive log.
 */
public final class DiagnosticLog {
    private static final String SUBSYSTEM = "Diagnostic";

    private DiagnosticLog() {}

    /**
     * Delegates unchanged, so the entry carries the Sensitive subsystem, not Diagnostic.
     */
    public static void logSensitive(Object tag, String message) {
        SensitiveAnalyticsLog.logInfo(tag, message);
    }

    public static void logInfo(Object tag, String message) {
        GDLog.DBGPRINTF(14, LogFormatter.formatMessage(false, tag, SUBSYSTEM, message, null));
    }

    public static void logFailure(Object tag, String message) {
        GDLog.DBGPRINTF(12, LogFormatter.formatMessage(false, tag, SUBSYSTEM, message, null));
    }
}
