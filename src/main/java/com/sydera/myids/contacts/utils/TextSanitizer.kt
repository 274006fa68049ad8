/*
 * Turns contact strings and string arrays into forms for storage or lookup: list and array copies,
 * quote doubling, and regex removal of semicolons, commas, spaces or non-phone characters. The
 * escape-and-strip methods run escapeSingleQuotes first and strip afterwards, so the doubled
 * quotes stay in the result.
 */
package com.sydera.myids.contacts.utils

import com.sydera.myids.util.TypeUtils
import logging2.Logger2

/**
 * Utility methods for contact operation.
 */
object TextSanitizer {

    private const val REGEX_SEMICOLON_SPACE = "[; ]"
    private const val REGEX_SEMICOLON = "[;]"
    private const val REGEX_SEMICOLON_SPACE_COMMA = "[; ,]"
    private const val REGEX_SEMICOLON_COMMA = "[;,]"
    private const val REGEX_NON_PHONE_CHARS = "[^+0-9 \\-()]"

    fun toList(ss: Array<String?>?): MutableList<String?> =
    if (ss != null) ArrayList(
        ss.asList()
    ) else ArrayList()

    /**
     * A null list yields a zero-length array after the list is logged; otherwise the elements,
     * nulls included, keep their order.
     */
    fun toArray(list: List<String?>?): Array<String?> {
        var ss = kotlin.Array<String?>(0){""}
        Logger2.debug("CHECK", " $list")
        if (list != null) {
            ss = list.toTypedArray()
        }

        return ss
    }

    fun escapeSingleQuotes(s: String?): String? {
        var result = s
        if (s != null) {
            // Each quote is doubled, so O'Neil becomes O''Neil.
            result = s.replace(("'").toRegex(), "''")
        }
        return result
    }

    fun normalizeNumber(s: String?): String {

        var result = s
        if (s != null) {
            // The result is the text form of whatever TypeUtils.parseLongValue returns for s.
            result = "" + TypeUtils.parseLongValue(s)
        }

        return result!!
    }

    fun escapeAndStripCommaSemicolon(s: String?): String? {
        if (s == null) return null

        // For example, a'b;c,d becomes a''bcd.
        return escapeSingleQuotes(s)!!.replace((REGEX_SEMICOLON_COMMA).toRegex(), "")
    }

    fun escapeAndStripSpaceSemicolon(s: String?): String? {
        if (s == null) return null

        return escapeSingleQuotes(s)!!.replace((REGEX_SEMICOLON_SPACE).toRegex(), "")
    }

    fun stripNonPhoneChars(s: String?): String? {
        // Keeps plus signs, digits, spaces, hyphens and parentheses, so +1 (555) 12a3 becomes +1
        // (555) 123.
        return s?.replace((REGEX_NON_PHONE_CHARS).toRegex(), "") //$NON-NLS-1$
    }

    fun stripSpaceCommaSemicolon(s: String?): String {
        return s?.replace((REGEX_SEMICOLON_SPACE_COMMA).toRegex(), "") ?: s!! //$NON-NLS-1$
    }

    fun stripCommaSemicolon(s: String?): String {
        return s?.replace((REGEX_SEMICOLON_COMMA).toRegex(), "") ?: s!! //$NON-NLS-1$
    }
}
