/*
 * Keeps a set of raw contact id strings in a single shared-preferences string set, where the
 * preferences file and the key are both PREFS_KEY. The writers read the stored set, change a copy,
 * and commit it synchronously. The readers either test membership or build text from the set: an
 * SQL `_id NOT IN (...)` clause or a pipe-terminated list. Both text builders clear and reuse the
 * single idBuffer before returning a new String.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import android.database.DatabaseUtils
import java.util.HashSet

object RawContactIds {
    private const val PREFS_KEY = "RAW_IDS_CONTACTS"
    private val idBuffer = StringBuffer()

    /**
     * Reads the stored set, using an empty HashSet as the default when nothing is saved yet.
     */
    private fun loadIds(context: Context): HashSet<String>? {
        return context
                .getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
                .getStringSet(PREFS_KEY, HashSet()) as HashSet<String>?
    }

    /**
     * Adding an id that is already present leaves the set unchanged, but it is still written back.
     */
    fun addId(ctx: Context, id: String) {
        val prefs = ctx.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
        val storedIds = prefs.getStringSet(PREFS_KEY, HashSet()) as HashSet<String>?
        // Work on a copy; the set returned by getStringSet must not be modified in place
        val prefsIds = HashSet(storedIds!!)
        prefsIds.add(id)
        val editor = prefs.edit()
        editor.putStringSet(PREFS_KEY, prefsIds)
        // commit() writes synchronously, so a containsId call made afterwards sees the new id.
        editor.commit()
    }

    /**
     * The ids argument must be non-null, because `!!` throws before anything is written.
     */
    fun addIds(ctx: Context, ids: HashSet<String>?) {
        val prefs = ctx.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
        val storedIds = prefs.getStringSet(PREFS_KEY, HashSet()) as HashSet<String>?
        // Work on a copy; the set returned by getStringSet must not be modified in place
        val prefsIds = HashSet(storedIds!!)
        prefsIds.addAll(ids!!)
        val editor = prefs.edit()
        editor.putStringSet(PREFS_KEY, prefsIds)
        editor.commit()
    }

    /**
     * Each id is escaped with sqlEscapeString, which wraps it in single quotes. The order follows
     * HashSet iteration and is not fixed.
     */
    fun buildNotInClause(ctx: Context): String {
        idBuffer.setLength(0)
        idBuffer.append("_id NOT IN (")
        val ids = loadIds(ctx)
        var needComma = true
        for (id in ids!!) {
            // The first id is appended once here and again by the comma append below. For the set
            // {"7"} the result is `_id NOT IN ('7','7')`. An empty set gives `_id NOT IN ()`.
            if (needComma) {
                idBuffer.append(DatabaseUtils.sqlEscapeString(id))
                needComma = false
            }
            idBuffer.append("," + DatabaseUtils.sqlEscapeString(id))
        }
        idBuffer.append(")")
        return idBuffer.toString()
    }

    /**
     * An empty set is stored under the key rather than the key being removed.
     */
    fun clearIds(ctx: Context) {
        val prefs = ctx.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE)
        val storedIds = prefs.getStringSet(PREFS_KEY, HashSet()) as HashSet<String>?
        // Work on a copy; the set returned by getStringSet must not be modified in place
        val prefsIds = HashSet(storedIds!!)
        prefsIds.clear()
        val editor = prefs.edit()
        editor.putStringSet(PREFS_KEY, prefsIds)
        editor.commit()
    }

    /**
     * This is an exact string match against the stored set.
     */
    fun containsId(ctx: Context, id: String): Boolean {
        val ids = loadIds(ctx)
        return ids!!.contains(id)
    }

    /**
     * Every id is followed by `|`, including the last one. For {"5","9"} the result is "5|9|" in
     * set order, and an empty set gives "".
     */
    fun serializeIds(ctx: Context): String {
        val ids = loadIds(ctx)
        idBuffer.setLength(0)
        for (id in ids!!) {
            idBuffer.append(id + "|")
        }
        return idBuffer.toString()
    }

}
