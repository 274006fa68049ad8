/*
 * Checks a caller-supplied ORDER BY string word by word against a whitelist of SQL sort keywords
 * and sortable column names gathered from several database helpers. The input is returned
 * unchanged when every word is allowed, and null otherwise.
 */
package com.sydera.myids.localdb.provider

import android.text.TextUtils
import com.sydera.myids.contacts.provider.ContactsDatabaseHelper
import com.sydera.myids.datacalls.provider.CallsDatabaseHelper
import com.sydera.myids.localdb.helper.ColumnDefinitions
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.localdb.helper.DatabaseHelper2
import com.sydera.myids.localdb.helper.TableDefinitions
import logging2.Logger2
import java.util.ArrayList
import java.util.Locale

object SortOrderValidator {

    const val TAG = "ContentProviderUtil"

    /** Fields which are allowed to use in the ORDER BY clause */
    private fun sortOrderWhitelist(): ArrayList<String> {
        // The list is rebuilt on every call. Every entry is upper-cased with the default locale,
        // matching how validateOrderBy upper-cases each word.
        val sortOrderFields = ArrayList<String>()
        val sortOrderSql = arrayOf(
                "ORDER", "BY", "COLLATE", "NOCASE", "DESC", "LIMIT", "ASC", "LOCALIZED")
        for (column in sortOrderSql) {
            sortOrderFields.add(column)
        }

        sortOrderFields.add("display_name_alt".toUpperCase(Locale.getDefault()))

        for (column in ContactsDatabaseHelper.Columns.sortable()) {
            sortOrderFields.add(column.toUpperCase(Locale.getDefault()))
        }

        for (column in CallsDatabaseHelper.Columns.sortable()) {
            sortOrderFields.add(column.toUpperCase(Locale.getDefault()))
        }

        for (column in CallsDatabaseHelper.Columns.extraSortable()) {
            sortOrderFields.add(column.toUpperCase(Locale.getDefault()))
        }

        for (column in DatabaseHelper2.Columns.sortable()) {
            sortOrderFields.add(column.toUpperCase(Locale.getDefault()))
        }

        for (column in DatabaseHelper.Columns.sortable()) {
            sortOrderFields.add(column.toUpperCase(Locale.getDefault()))
        }

        for (column in TableDefinitions.Columns.sortable()) {
            sortOrderFields.add(column.toUpperCase(Locale.getDefault()))
        }

        for (column in ColumnDefinitions.Columns.sortable()) {
            sortOrderFields.add(column.toUpperCase(Locale.getDefault()))
        }
        return sortOrderFields
    }

    fun validateOrderBy(sortBySQL: String?): String? {
        if (sortBySQL == null || TextUtils.isEmpty(sortBySQL)) {
            return null
        }
        val validSortOrderFields = sortOrderWhitelist()

        // Split into single words
        val orderFields = sortBySQL.split(" ").toTypedArray()

        // Splitting on single spaces means "name ASC, _id" yields the word "ASC,", which is not in
        // the list, so the whole string is rejected.
        for (i in orderFields.indices) {
            // Consecutive spaces yield empty words, which are skipped instead of rejected.
            if (TextUtils.isEmpty(orderFields[i]))
                continue
            val entry = orderFields[i].toUpperCase(Locale.getDefault())
            // Words made only of digits, such as the 10 in "LIMIT 10", pass without a lookup.
            if (TextUtils.isEmpty(entry) || TextUtils.isDigitsOnly(entry))
                continue

            if (!validSortOrderFields.contains(entry)) {
                Logger2.warn(TAG, "checkOrderByWithWhiteList() - SortOrder Entry NOT found: $entry")
                return null
            } else {
                Logger2.debug(TAG, "SortOrder Entry found::" + entry)
            }
        }
        // The original string is returned, not the upper-cased words, so its case is preserved for
        // the query.
        return sortBySQL
    }
}
