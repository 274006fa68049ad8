/*
 * Every public method funnels into write; they differ only in the android.util.Log priority and in
 * whether a tag or a throwable is passed. write prefixes the message with the source's name in
 * square brackets and appends a stack trace when a throwable is given. It falls back to defaultTag
 * for a null tag. defaultTag is shared static state: it starts as LAUNCHER_LIB, init replaces it,
 * and calls made before init use LAUNCHER_LIB.
 */
package com.solmetro.launcher.util;

import android.app.Application;
import android.util.Log;

/**
 * The launcher's log. Every call names its source (a class, an object or a name), optionally a
 * tag, and the message; all of them go to android.util.Log at the priority their name gives.
 */
public abstract class Logger {

    /**
     * Used only when a call passes no tag or a null tag.
     */
    private static String defaultTag = "LAUNCHER_LIB";

    /**
     * Messages given without a tag are logged under the application's package name.
     */
    public static void init(Application application) {
        defaultTag = application.getPackageName();
    }

    /**
     * A Class gives its simple name, and a String is used as given. Any other object gives its
     * class's simple name, which is empty for an anonymous class. A null source gives an empty
     * name, producing "[] message".
     */
    private static String sourceName(Object source) {
        if (source == null) {
            return "";
        }
        if (source instanceof Class) {
            return ((Class) source).getSimpleName();
        }
        if (source instanceof String) {
            return (String) source;
        }
        return source.getClass().getSimpleName();
    }

    private static void write(int priority, Object source, String tag, String message, Throwable t) {
        // For example, source MyView.class with message "done" gives "[MyView] done".
        String text = "[" + sourceName(source) + "] " + message;
        if (t != null) {
            // The trace text includes the throwable's causes and goes on the lines after the
            // message. Log.getStackTraceString returns an empty string when an
            // UnknownHostException is in the chain, leaving only the trailing newline.
            text = text + "\n" + Log.getStackTraceString(t);
        }
        // A null tag, which every two-argument form passes, falls back to defaultTag.
        Log.println(priority, tag == null ? defaultTag : tag, text);
    }

    /**
     * d, debug, logDebug and logWithMarker all log at DEBUG. Only the two-argument debug uses
     * defaultTag.
     */
    public static void d(Object source, String tag, String message) {
        write(Log.DEBUG, source, tag, message, null);
    }

    public static void debug(Object source, String message) {
        write(Log.DEBUG, source, null, message, null);
    }

    public static void debug(Object source, String tag, String message) {
        write(Log.DEBUG, source, tag, message, null);
    }

    public static void logDebug(Object source, String tag, String message) {
        write(Log.DEBUG, source, tag, message, null);
    }

    public static void logWithMarker(Object source, String tag, String message) {
        write(Log.DEBUG, source, tag, message, null);
    }

    /**
     * e, error, errorWithTag, exception and logError log at ERROR. Only the four-argument error
     * and exception append a throwable's trace.
     */
    public static void e(Object source, String message) {
        write(Log.ERROR, source, null, message, null);
    }

    public static void error(Object source, String message) {
        write(Log.ERROR, source, null, message, null);
    }

    public static void error(Object source, String tag, String message) {
        write(Log.ERROR, source, tag, message, null);
    }

    public static void error(Object source, String tag, String message, Throwable t) {
        write(Log.ERROR, source, tag, message, t);
    }

    public static void errorWithTag(Object source, String tag, String message) {
        write(Log.ERROR, source, tag, message, null);
    }

    public static void exception(Object source, String tag, String message, Throwable t) {
        write(Log.ERROR, source, tag, message, t);
    }

    public static void logError(Object source, String tag, String message) {
        write(Log.ERROR, source, tag, message, null);
    }

    /**
     * i, info, log and logInfo log at INFO. Their two-argument forms use defaultTag, and the
     * three-argument forms, like infoWithTag and logWithTag, take the tag given.
     */
    public static void i(Object source, String message) {
        write(Log.INFO, source, null, message, null);
    }

    public static void info(Object source, String message) {
        write(Log.INFO, source, null, message, null);
    }

    public static void info(Object source, String tag, String message) {
        write(Log.INFO, source, tag, message, null);
    }

    public static void infoWithTag(Object source, String tag, String message) {
        write(Log.INFO, source, tag, message, null);
    }

    public static void log(Object source, String message) {
        write(Log.INFO, source, null, message, null);
    }

    public static void log(Object source, String tag, String message) {
        write(Log.INFO, source, tag, message, null);
    }

    public static void logInfo(Object source, String message) {
        write(Log.INFO, source, null, message, null);
    }

    public static void logWithTag(Object source, String tag, String message) {
        write(Log.INFO, source, tag, message, null);
    }

    /**
     * trace, v and verbose log at VERBOSE. Only the three-argument verbose takes a tag.
     */
    public static void trace(Object source, String message) {
        write(Log.VERBOSE, source, null, message, null);
    }

    public static void v(Object source, String message) {
        write(Log.VERBOSE, source, null, message, null);
    }

    public static void verbose(Object source, String message) {
        write(Log.VERBOSE, source, null, message, null);
    }

    public static void verbose(Object source, String tag, String message) {
        write(Log.VERBOSE, source, tag, message, null);
    }

    /**
     * warn, warnTagged and warning log at WARN. Only the two-argument warn uses defaultTag.
     */
    public static void warn(Object source, String message) {
        write(Log.WARN, source, null, message, null);
    }

    public static void warn(Object source, String tag, String message) {
        write(Log.WARN, source, tag, message, null);
    }

    public static void warnTagged(Object source, String tag, String message) {
        write(Log.WARN, source, tag, message, null);
    }

    public static void warning(Object source, String tag, String message) {
        write(Log.WARN, source, tag, message, null);
    }
}
