package com.solmetro.gd.util;

import com.solmetro.gt.ndkproxy.util.GTLog;

/**
 * Logging wrapper around the methods in the {@link GTLog} class.
 */

public abstract class DebugLog {

    /**
     * The logging util message prefix.
     */
    private static final String PREFIX = "[M]";

    /**
     * Print the information at log level 12.
     *
     * @param throwable the throwable.
     * @param tag       the classname.
     * @param msg       the message.
     */
    public static void logInfo(final Throwable throwable, final String tag, final String msg) {
        // Levels used here: 12 for info, 13 for warning, 16 for error.
        logWithLevel(throwable, 12, tag, msg);
    }

    /**
     * Print the warning information.
     *
     * @param throwable the throwable.
     * @param tag       the classname.
     * @param msg       the message.
     */
    public static void logWarning(final Throwable throwable, final String tag, final String msg) {
        logWithLevel(throwable, 13, tag, msg);
    }

    /**
     * Print the information at log level 16.
     *
     * @param throwable the throwable.
     * @param tag       the classname.
     * @param msg       the message.
     */
    public static void logError(final Throwable throwable, final String tag, final String msg) {
        logWithLevel(throwable, 16, tag, msg);
    }

    /**
     * Call the method {@link GTLog#DBGPRINTF(int, String)}.
     *
     * @param throwable the throwable.
     * @param level     the logging level.
     * @param tag       the classname.
     * @param msg       the message.
     */
    private static void logWithLevel(final Throwable throwable,
                                     final int level, final String tag, final String msg) {
        // Frame 0 is where the Throwable was created, so callers pass new Throwable() to log their
        // own line. A Throwable with an empty stack trace makes this throw.
        final StackTraceElement elem = throwable.getStackTrace()[0];
        final int lineNumber = elem.getLineNumber();
        // For example, "[M]DCLU(28):Unable to instantiate LocationManager." followed by a newline.
        // The period is always appended.
        GTLog.DBGPRINTF(level,
                PREFIX + tag + "(" + lineNumber + "):" + msg +
                        "." + '\n');
    }

    /**
     * Print the exception information for debugging.
     * @param msg a description of the exception.
     */
    public static void logException(
            final String tag,
            final String msg,
            final Throwable throwable
    ) {
        // Here the throwable is the one being reported, so the line shown is where it was created,
        // not where it was caught.
        logInfo(throwable, tag, msg);
        logInfo(throwable, tag, "Exception occurred " + throwable.toString());
        logInfo(throwable, tag, "stack: trace:");
        final StackTraceElement [] stackTrace = throwable.getStackTrace();
        for (int i = 0; i < stackTrace.length; i++) {
            // Frames are printed at level 12 without prefix or tag, one line each, numbered from
            // 0.
            GTLog.DBGPRINTF(12, i + ": " + stackTrace[i].toString() + "\n");
        }
    }
}
