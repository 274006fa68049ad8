package com.sydera.myids.contacts.model

import android.net.Uri
import enums.ContactSource

/**
 * The directory (Exchange) contacts of the app's contact store: Contact rows whose source is
 * Exchange. The group filter lists them like the own contacts, limited to that source.
 */
class ExchangeContactCursor : Contact() {

    override fun matchesGroupFilter(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, showStarred: Boolean, fromBlockListScreen: Boolean): Boolean {
        val where = if (selection.isNullOrEmpty()) "source=?" else "($selection) and source=?"
        val args = ArrayList<String?>()
        selectionArgs?.let { args.addAll(it) }
        args.add(ContactSource.Exchange.name)
        return matchesSearch(where, args.toTypedArray(), searchTerm, sortMethod, showStarred)
    }

    /** As matchesGroupFilter, read through the given uri. */
    fun loadWithUri(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, inVisibleGroup: Boolean, showStarred: Boolean, uri: Uri): Boolean {
        val where = if (selection.isNullOrEmpty()) "source=?" else "($selection) and source=?"
        val args = ArrayList<String?>()
        selectionArgs?.let { args.addAll(it) }
        args.add(ContactSource.Exchange.name)
        return queryWithUri(where, args.toTypedArray(), searchTerm, sortMethod, showStarred, uri)
    }

    /**
     * The stored directory contacts matching the selection, listed or not (directory results stay
     * hidden until imported), at most limit rows (0 for all), by name when sorted.
     */
    fun queryFiltered(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, limit: Int, sorted: Boolean, showStarred: Boolean): Boolean {
        val order = (if (sorted) "display_name COLLATE NOCASE" else "_id") + if (limit > 0) " LIMIT $limit" else ""
        return query(selection, selectionArgs, order)
    }

    /**
     * The stored directory contacts of the identity matching the selection that are listed
     * (visible true) or not yet listed, by name; starred ones only with showStarred.
     */
    fun query(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, identity: Int, visible: Boolean, showStarred: Boolean): Boolean {
        val where = (if (selection.isNullOrEmpty()) "" else "($selection) and ") + "identity=? and in_visible_group=?" + if (showStarred) " and starred=1" else ""
        val args = ArrayList<String?>()
        selectionArgs?.let { args.addAll(it) }
        args.add(identity.toString())
        args.add(if (visible) "1" else "0")
        return query(where, args.toTypedArray(), "display_name COLLATE NOCASE")
    }

    /** Lists the stored row with the given id among the contacts. */
    fun markVisible(id: Long) {
        setHasPhone(true)
        save(id)
    }
}
