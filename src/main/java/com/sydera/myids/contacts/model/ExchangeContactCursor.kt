package com.sydera.myids.contacts.model

import enums.ContactSource

/**
 * The directory (Exchange) contacts of the app's contact store: Contact rows whose source is
 * Exchange. The group filter lists them like the own contacts, limited to that source.
 */
class ExchangeContactCursor : Contact() {

    override fun matchesGroupFilter(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, showStarred: Boolean, b: Boolean): Boolean {
        val where = if (selection.isNullOrEmpty()) "source=?" else "($selection) and source=?"
        val args = ArrayList<String?>()
        selectionArgs?.let { args.addAll(it) }
        args.add(ContactSource.Exchange.name)
        return matchesSearch(where, args.toTypedArray(), searchTerm, sortMethod, showStarred)
    }

    /**
     * The stored directory contacts matching the selection, listed or not (directory results stay
     * hidden until imported), at most limit rows (0 for all), by name when sorted.
     */
    fun queryFiltered(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, limit: Int, sorted: Boolean, showStarred: Boolean): Boolean {
        val order = (if (sorted) "display_name COLLATE NOCASE" else "_id") + if (limit > 0) " LIMIT $limit" else ""
        return query(selection, selectionArgs, order)
    }
}
