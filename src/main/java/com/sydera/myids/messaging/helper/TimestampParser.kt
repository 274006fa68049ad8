package com.sydera.myids.messaging.helper

import android.content.Context
import android.content.Intent
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Server timestamps: milliseconds since the epoch, or UTC "yyyy-MM-dd HH:mm:ss" (optionally with
 * a 'T' and milliseconds). Also opens a thread's screen.
 */
object TimestampParser {

    private const val UTC_PATTERN = "yyyy-MM-dd HH:mm:ss"

    private const val THREAD_SCREEN = "com.sydera.myids.messaging.ui.main.ThreadDetailsActivity"

    val instance: TimestampParser
        get() = this

    private fun utcFormat(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** The time in milliseconds; 0 when the text is no timestamp. */
    fun parse(timestamp: String): Long {
        val text = timestamp.trim()
        text.toLongOrNull()?.let { return it }
        val normalized = text.replace('T', ' ').removeSuffix("Z")
        for (pattern in arrayOf("$UTC_PATTERN.SSS", UTC_PATTERN)) {
            try {
                return utcFormat(pattern).parse(normalized)?.time ?: 0L
            } catch (e: ParseException) {
                // next pattern
            }
        }
        return 0L
    }

    fun format(timestamp: Long): String = utcFormat(UTC_PATTERN).format(timestamp)

    fun openThread(threadId: Long, context: Context, newTask: Boolean, threadType: Int) {
        val intent = Intent().setClassName(context, THREAD_SCREEN)
        intent.putExtra("keyintentthreadid", threadId)
        intent.putExtra("keyintentthreadtype", threadType)
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
