/*
 * Maps one favorite-contact row between a cursor and ContentValues for the LocalDatabase base,
 * which is bound to the favorite contacts URI. readFromCursor copies the _ID and unique_id columns
 * of the current row into private fields, and fillContentValues writes those two fields back out.
 * tableName and contactId are not touched by either method.
 */
package com.sydera.myids.bems.model

import android.content.ContentValues
import android.provider.BaseColumns
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.localdb.LocalDatabase

class FavoriteContact : LocalDatabase(ContactsContentProvider.ContactsUris.favoriteContactsUri()) {

    var tableName: String? = "favorite_contact"
    private var rowId: Long = 0L

    private val tag = "FavoriteContactBEMS"

    var contactId: Long = 0

    private var uniqueId = ""

    fun updateUniqueId(uniqueID: String) {
        uniqueId = uniqueID
    }

    fun updateRowId(id: Long) {
        rowId = id
    }

    override fun readFromCursor(): Boolean {

        // Returns false without changing any field when no cursor is set or it is closed, so rowId
        // and uniqueId keep their earlier values.
        if (cursor == null || cursor!!.isClosed) {
            return false
        }

        cursor?.getColumnIndex(BaseColumns._ID)?.let { columnIndex ->
            cursor?.getLong(columnIndex)?.let { updateRowId(it) }
        }

        updateUniqueId(cursor!!.getString(cursor!!.getColumnIndex("unique_id")))

        return true
    }

    override fun fillContentValues(): Boolean {
        // A fresh ContentValues is built on every call, holding only _ID and unique_id; rowId
        // stays 0 unless readFromCursor or updateRowId set it.
        contentValues = ContentValues()

        contentValues?.put(BaseColumns._ID, rowId)
        contentValues?.put("unique_id", uniqueId)
        return true
    }

}
