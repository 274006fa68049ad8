package com.solmetro.gd.logging;

import com.solmetro.gd.logging2.LogFormatter;
import com.solmetro.gd.ndkproxy.GDLog;

/**
 * Logs payloads received from the servers, at debug level.
 */
public final class PayloadLog {
    private PayloadLog() {}

    public static void log(Object tag, String payload) {
        GDLog.DBGPRINTF(16, LogFormatter.formatMessage(false, tag, "Payload", payload, null));
    }
}
