package com.sydera.myids.util

import android.net.Uri
import android.text.TextUtils
import logging2.Logger2

object StringUtils {
    private const val LOG_TAG = "StringUtils"

    fun containsIgnoreCase(inputParent: String, searchFilter: String): Boolean {
        return inputParent.contains(searchFilter, ignoreCase = true)
    }

    fun parseUri(inputUrl: String): Uri? = Uri.parse(inputUrl)


    /**
     * Checks if a String is null, empty ("") or the literal "null" (case-insensitive).
     *
     * @param str  the String to check, may be null
     * @return `true` if the String is empty, null or "null"
     */
    fun isEmptyOrNullString(str: String?): Boolean {
        // Any casing of "null" counts, e.g. "NULL" or "Null" both return true.
        return TextUtils.isEmpty(str) || str.equals("null", true)
    }

    fun logTruncatedInput(inputString: String?, tag: String) {
        var input: String? = null;
        val str: String
        if (isEmptyOrNullString(inputString)) {
            str = "$tag empty input";
        } else {
            // Keeps the first MAX_PRINT_LENGTH characters: "abcdefghij" becomes "abcdefg". Shorter
            // input is logged whole.
            input = inputString!!.takeIf { it.length > MAX_PRINT_LENGTH }
                    ?.run {
                        inputString.substring(0, MAX_PRINT_LENGTH) } ?: inputString;
            str = "$tag :" + input;
        }
        Logger2.info(LOG_TAG, str);
    }

    fun truncateToMaxLength(s: String?): String? {
        var input: String? = null;
        if (isEmptyOrNullString(s)) {
            // Null, empty and "null" inputs are returned unchanged, so the text "null" stays a
            // string.
            input = s;
        } else {
            input = s!!.takeIf { s.length > MAX_PRINT_LENGTH }?.run {
                s.substring(0, MAX_PRINT_LENGTH)
            } ?: s;
        }
        return input;
    }

    /**
     * A cap of 7 characters, shared by logTruncatedInput and truncateToMaxLength.
     */
    const val MAX_PRINT_LENGTH = 7;
}
