package com.solmetro.gd.logging2;

import android.util.Log;

/**
 * Builds the text of a log entry: "[subsystem] source: message", with the stack trace appended
 * when asked and a throwable is given.
 */
public final class LogFormatter {
    private LogFormatter() {}

    public static String formatMessage(boolean withTrace, Object source, String subsystem, String message, Throwable t) {
        StringBuilder builder = new StringBuilder();
        if (subsystem != null && !subsystem.isEmpty()) {
            builder.append('[').append(subsystem).append("] ");
        }
        if (source != null) {
            builder.append(sourceName(source)).append(": ");
        }
        builder.append(message);
        if (withTrace && t != null) {
            builder.append('\n').append(Log.getStackTraceString(t));
        }
        return builder.toString();
    }

    static String sourceName(Object source) {
        if (source instanceof String) {
            return (String) source;
        }
        if (source instanceof Class) {
            return ((Class<?>) source).getSimpleName();
        }
        return source.getClass().getSimpleName();
    }
}
