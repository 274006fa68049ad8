package com.sydera.myids.datacalls.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Numbers that are dialed with a suffix appended (an extension or DTMF digits after a pause),
 * kept in the app's preferences as number → suffix.
 */
class CallNameOverrides(context: Context) {

    companion object {
        const val PREFS_NAME = "call_name_overrides"
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    private var entries: Map<String, String> = load()

    private fun load(): Map<String, String> =
        prefs.all.mapNotNull { (k, v) -> (v as? String)?.let { DataCallUtils.normalize(k) to it } }.toMap()

    fun hasEntry(number: String?): Boolean = number != null && entries.containsKey(DataCallUtils.normalize(number))

    /** Reads the entries again. */
    fun refresh() {
        entries = load()
    }

    fun suffixFor(number: String?): String? = number?.let { entries[DataCallUtils.normalize(it)] }

    fun put(number: String, suffix: String) {
        prefs.edit().putString(DataCallUtils.normalize(number), suffix).apply()
        refresh()
    }
}
