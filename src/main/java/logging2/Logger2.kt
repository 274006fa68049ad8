/*
 * Writes every log call twice: first to the platform log at the chosen level, then, once init has
 * stored a LogFiles, to the app log file. Many entry points map onto five levels and all funnel
 * into one private write method. The throwable overloads append the stack trace to the message.
 */
package logging2

import android.content.Context
import android.util.Log

/**
 * The app's logger: every call goes to android.util.Log under the caller's tag and, once [init]
 * has run, is appended to the app log file (see [LogFiles]).
 */
object Logger2 {
    private const val TAG = "Logger2"

    /** Null until [init] runs; callers treat that as "no log files". */
    private var logFiles: LogFiles? = null

    /** Opens the log files under the app's files dir; the Application calls this on start. */
    @JvmStatic
    fun init(context: Context) {
        // Each call replaces the previous LogFiles; messages logged before the first init reach
        // only the platform log.
        logFiles = LogFiles(context.filesDir)
    }

    /**
     * This getter and the next two return the same object, which is null before init.
     */
    @JvmStatic
    fun getLogFileManager(): LogFiles? = logFiles

    @JvmStatic
    fun getLogDirectories(): LogFiles? = logFiles

    @JvmStatic
    fun logDirectories(): LogFiles? = logFiles

    /**
     * Checks the loggable setting for this class's own tag, not the caller's. write never consults
     * it, so every message is written whatever it returns.
     */
    @JvmStatic
    fun isVerboseLogging(): Boolean = Log.isLoggable(TAG, Log.VERBOSE)

    @JvmStatic
    fun isDebugEnabled(): Boolean = Log.isLoggable(TAG, Log.DEBUG)

    private fun write(level: Int, tag: String?, message: String?, t: Throwable? = null) {
        // Without a throwable, a null message becomes the text "null". With one, the message and
        // the stack trace are joined by a newline.
        val text = if (t == null) message.toString() else message + "\n" + Log.getStackTraceString(t)
        // The platform log is written first, so the entry appears there even if the file write
        // then fails.
        Log.println(level, tag, text)
        try {
            // Skipped while logFiles is null; writeLog is synchronized, so calls on the same
            // LogFiles do not interleave lines.
            logFiles?.writeLog(level, tag, text)
        } catch (e: Exception) {
            // A failed file write is reported only to the platform log and never reaches the
            // caller.
            Log.e(TAG, "writing the log file failed", e)
        }
    }

    @JvmStatic fun v(tag: String?, message: String?) = write(Log.VERBOSE, tag, message)
    @JvmStatic fun verbose(tag: String?, message: String?) = write(Log.VERBOSE, tag, message)
    @JvmStatic fun trace(tag: String?, message: String?) = write(Log.VERBOSE, tag, message)

    @JvmStatic fun d(tag: String?, message: String?) = write(Log.DEBUG, tag, message)
    @JvmStatic fun d(tag: String?, message: String?, t: Throwable?) = write(Log.DEBUG, tag, message, t)
    @JvmStatic fun debug(tag: String?, message: String?) = write(Log.DEBUG, tag, message)
    @JvmStatic fun logDebug(tag: String?, message: String?) = write(Log.DEBUG, tag, message)
    @JvmStatic fun debugWithThrowable(tag: String?, message: String?, t: Throwable?) = write(Log.DEBUG, tag, message, t)

    @JvmStatic fun i(tag: String?, message: String?) = write(Log.INFO, tag, message)
    @JvmStatic fun info(tag: String?, message: String?) = write(Log.INFO, tag, message)
    @JvmStatic fun l(tag: String?, message: String?) = write(Log.INFO, tag, message)
    @JvmStatic fun log(tag: String?, message: String?) = write(Log.INFO, tag, message)
    @JvmStatic fun logInfo(tag: String?, message: String?) = write(Log.INFO, tag, message)
    @JvmStatic fun notice(tag: String?, message: String?) = write(Log.INFO, tag, message)
    @JvmStatic fun logWithThrowable(tag: String?, message: String?, t: Throwable?) = write(Log.INFO, tag, message, t)

    @JvmStatic fun w(tag: String?, message: String?) = write(Log.WARN, tag, message)
    @JvmStatic fun warn(tag: String?, message: String?) = write(Log.WARN, tag, message)
    @JvmStatic fun warn(tag: String?, message: String?, t: Throwable?) = write(Log.WARN, tag, message, t)
    @JvmStatic fun warning(tag: String?, message: String?) = write(Log.WARN, tag, message)
    @JvmStatic fun logWarning(tag: String?, message: String?) = write(Log.WARN, tag, message)

    /**
     * c, exception and logFailure all write at error level like e; only the three-argument forms
     * add a stack trace.
     */
    @JvmStatic fun e(tag: String?, message: String?) = write(Log.ERROR, tag, message)
    @JvmStatic fun c(tag: String?, message: String?) = write(Log.ERROR, tag, message)
    @JvmStatic fun error(tag: String?, message: String?) = write(Log.ERROR, tag, message)
    @JvmStatic fun error(tag: String?, message: String?, t: Throwable?) = write(Log.ERROR, tag, message, t)
    @JvmStatic fun exception(tag: String?, message: String?) = write(Log.ERROR, tag, message)
    @JvmStatic fun exception(tag: String?, message: String?, t: Throwable?) = write(Log.ERROR, tag, message, t)
    @JvmStatic fun logError(tag: String?, message: String?) = write(Log.ERROR, tag, message)
    @JvmStatic fun logException(tag: String?, message: String?) = write(Log.ERROR, tag, message)
    @JvmStatic fun logException(tag: String?, message: String?, t: Throwable?) = write(Log.ERROR, tag, message, t)
    @JvmStatic fun logFailure(tag: String?, message: String?) = write(Log.ERROR, tag, message)
}
