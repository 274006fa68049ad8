/*
 * Handles uncaught exceptions by writing a crash report through Logger2 and then passing the
 * throwable to the default handler that was set when this handler was built.
 */
package com.sydera.myids.coreapplication

import android.content.Context
import android.util.Log
import logging2.Logger2

class CrashHandler(context: Context?) :
    Thread.UncaughtExceptionHandler {
    /**
     * This is read at construction, so building the handler before installing it as the default
     * keeps the earlier handler as the one chained to.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    /**
     * Joins the throwable's text, a comma, and then each stack frame followed by a newline.
     */
    private fun buildCrashReport(throwable: Throwable): String {
        val report = StringBuilder()
        report.append(throwable.toString())
        report.append(',')
        for (el in throwable.stackTrace) {
            report.append(el.toString())
            report.append("\n")
        }
        return report.toString()
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            val crashReport: String = (
                            "CrashHandlerError: " + e
                            + "\n-------------- CRASH  UN-CAUGHT ---------------------------\n\n"
                            + Log.getStackTraceString(e))
            // Any Exception here, including a null from getLogDirectories, is only logged, so the
            // chain to the earlier handler still runs.
            Logger2.getLogDirectories()!!.writeLog(Log.ERROR, TAG, crashReport)
        } catch (e1: Exception) {
            Logger2.error(TAG, "uncaughtException $e1")
        }

        try {
            // The rethrow is caught at once, so e is printed here and then passed to the previous
            // default handler.
            throw e
        } catch (e1: Throwable) {
            e1.printStackTrace()
            // When there is no earlier handler, nothing runs after the trace is printed.
            defaultHandler?.uncaughtException(t, e)
        }

    }

    companion object {
        private const val TAG = "CrashHandler"
    }
}
