/*
 * Maps one row of the table behind exchangeFolderUri to an object and back. Each column-backed
 * property setter adds its column name to changedFields, so both loading from a cursor and
 * assigning values mark those columns as changed. loadFromCursor binds a cursor, and
 * readFromCursor copies the current row's _id, folder_name, folder_id, delta_api and folder_status
 * into the properties. fillContentValues and fillUpdateValues each build a fresh ContentValues
 * from the four non-id columns for writing. Equality and hashing rest only on folder_id, compared
 * without regard to case.
 */
package com.sydera.myids.contacts.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.util.StringUtils

class ExchangeFolder : LocalDatabase {

    var _id: Long = 0
        set(value) {
            // Nothing is recorded while changedFields returns null.
            changedFields?.add(BaseColumns._ID)
            field = value
        }

    var folder_name: String? = null
        set(value) {
            changedFields?.add("folder_name")
            field = value
        }

    var folder_id: String? = null
        set(value) {
            changedFields?.add("folder_id")
            field = value
        }

    /**
     * Neither this nor currentIndex is read from the cursor or written to ContentValues, and
     * neither records a change.
     */
    var isNewFolder: Boolean = false
    private val logTag = "ExchangeFolder"

    var delta_api: String? = null
        set(value) {
            changedFields?.add("delta_api")
            field = value
        }

    var currentIndex = -1

    var folder_status: Int = 0
        set(value) {
            changedFields?.add("folder_status")
            field = value
        }

    constructor() : super(ContactsContentProvider.Contract.exchangeFolderUri())

    /**
     * Binds the cursor and reads its current row into this folder.
     */
    fun loadFromCursor(mCursor: Cursor): Boolean {
        cursor = mCursor
        return readFromCursor()
    }

    /**
     * Two folders are equal only when both folder_ids are non-empty and match ignoring case, e.g.
     * "Inbox" and "INBOX"; a folder whose folder_id is null or empty equals nothing.
     */
    override fun equals(other: Any?): Boolean {
        other?.let {
            if (ExchangeFolder::class.java == other.javaClass) {
                val folderObj: ExchangeFolder = other as ExchangeFolder
                val isEmpty: Boolean = StringUtils.isEmptyOrNullString(folder_id)
                val isEmptyObject: Boolean = StringUtils.isEmptyOrNullString(folderObj.folder_id)
                return if (isEmpty || isEmptyObject) {
                    false
                } else folder_id?.compareTo(folderObj.folder_id!!, ignoreCase = true) == 0
            }
        }
        return false
    }

    /**
     * Hashes folder_id ignoring case, in line with equals.
     */
    override fun hashCode(): Int {
        // A null folder_id hashes to 0; otherwise each character is folded in lowercased, so "AB"
        // and "ab" both give 31*97+98 = 3105.
        return folder_id?.fold(0) { hash, c ->
            31 * hash + Character.toLowerCase(Character.toUpperCase(c)).code
        } ?: 0
    }

    @SuppressLint("Range")
    override fun readFromCursor(): Boolean {
        var returnValue = false

        // A null cursor makes this test false as well as a closed one, and then no property is
        // touched and false is returned.
        if (cursor?.isClosed == false) {

            // These assignments go through the setters, so every column read here is added to
            // changedFields.
            _id = cursor?.getLong(cursor!!.getColumnIndex(BaseColumns._ID))!!

            folder_name = cursor?.getString(
                cursor!!.getColumnIndex(
                    "folder_name"
                )
            )

            folder_id = cursor?.getString(
                cursor!!.getColumnIndex(
                    "folder_id"
                )
            )

            delta_api = cursor?.getString(
                cursor!!.getColumnIndex(
                    "delta_api"
                )
            )

            folder_status = cursor?.getInt(
                cursor!!.getColumnIndex(
                    "folder_status"
                )
            )!!
            returnValue = true
        }

        return returnValue
    }

    override fun fillContentValues(): Boolean {
        // A new ContentValues replaces any previous one; _id is left out, and null strings are
        // stored as explicit nulls.
        contentValues = ContentValues()
        contentValues!!.put(
            "folder_name",
            folder_name
        )
        contentValues!!.put(
            "folder_id",
            folder_id
        )
        contentValues!!.put(
            "delta_api",
            delta_api
        )
        contentValues!!.put(
            "folder_status",
            folder_status
        )
        return true
    }

    override fun fillUpdateValues(): Boolean {
        // Holds the same four columns as fillContentValues, but each value goes through the
        // inherited putString or putInt helper instead of a direct put.
        contentValues = ContentValues()
        putString(
            "folder_name",
            folder_name
        )
        putString(
            "folder_id",
            folder_id
        )
        putString(
            "delta_api",
            delta_api
        )
        putInt(
            "folder_status",
            folder_status
        )
        return true
    }
}
