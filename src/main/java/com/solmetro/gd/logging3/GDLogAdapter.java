/*
 * Implements LogSink over native GDLog output by formatting each message once and printing it at
 * the given level.
 */
package com.solmetro.gd.logging3;

import com.solmetro.gd.logging2.LogFormatter;
import com.solmetro.gd.logging2.LogSink;
import com.solmetro.gd.ndkproxy.GDLog;

/**
 * Writes formatted log messages through GDLog
 */
public class GDLogAdapter implements LogSink {

    @Override
    public int log(int level, String subsystem, Object source, String category, Throwable t) {
        // Any exception from formatting or printing is swallowed, and the call then reports 0
        // characters written.
        try {
            String formatted = LogFormatter.formatMessage(true, source, subsystem, category, t);
            GDLog.DBGPRINTF(level, formatted);
            return formatted.length();
        } catch (Exception e) {
            return 0;
        }
    }
}
