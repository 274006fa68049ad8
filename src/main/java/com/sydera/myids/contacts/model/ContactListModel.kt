/*
 * Reads the device's contacts provider rather than the app's own store, mapping each cursor row by
 * column position onto the Contact setters and stamping it with the current identity and the
 * Native source. Every match entry point funnels into queryNative, which builds one where clause
 * and picks either the plain or the filter URI. Writes are update-only: fillContentValues refuses
 * inserts, and fillUpdateValues turns only the field names recorded in changedFields into content
 * values. readFromCursor empties changedFields after a read, so an update has something to write
 * only after setters have been called on the row.
 */
package com.sydera.myids.contacts.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import enums.ContactSource
import sorting.SortMethod
import logging.Logger

/**
 * The device's contacts (ContactsContract.Contacts) read as [Contact] rows, for identities whose
 * contact source is Native. Rows are bound to the current identity; only the columns the device
 * lets an app change (starred, pinned, ringtone, send to voicemail) are written back.
 */
class ContactListModel : Contact() {

    /**
     * Set at construction so a fresh instance already points at device contacts; queryNative later
     * swaps in the filter URI for a search and back to this URI when there is no search term.
     */
    init {
        setUri(ContactsContract.Contacts.CONTENT_URI)
    }

    override fun getProjection(): Array<String?> = PROJECTION

    @SuppressLint("Range")
    override fun readFromCursor(): Boolean {
        try {
            // A missing cursor throws here inside the try, so it ends up logged and returns false
            // like any other read failure.
            val c = cursor!!
            // Each index is the entry's position in PROJECTION; inserting or reordering an entry
            // there shifts every later read in this method.
            setRowIdValue(c.getLong(0))
            setLookupKey(c.getString(1))
            setSortKeyValue(c.getString(2))
            setDisplayName(c.getString(3))
            setPhotoUri(c.getString(4))
            setPhotoUriValue(c.getString(5))
            setPhotoThumbnailUriValue(c.getString(6))
            setPhotoFileIdValue(c.getString(7))
            setPhotoFileId(c.getString(8))
            setHasPhone(c.getInt(9) == 1)
            setHasPhoneNumber(c.getInt(10) == 1)
            setStarred(c.getInt(11) == 1)
            // PINNED holds a pin position rather than a 0/1 flag, and values of 0 or below mean
            // not pinned, hence > 0.
            setPinned(c.getInt(12) > 0)
            setCustomRingtoneValue(c.getString(13))
            setSendToVoicemail(c.getInt(14) == 1)
            setContactStatusIcon(c.getInt(15))
            setContactStatus(c.getString(16))
            // Identity comes from the app's current identity at read time, not from the provider
            // row.
            setIdentity(MyIDsApplication.currentIdentityId)
            setSource(ContactSource.Native.name)
            // Cleared after all setters so the values just read do not count as pending changes
            // for fillUpdateValues.
            changedFields!!.clear()
        } catch (e: Exception) {
            // Fields set before the failing column keep their new values; only the return value
            // tells the caller the row is incomplete.
            Logger.error(TAG, "readFromCursor() - Exception: ${e.message}")
            return false
        }
        return true
    }

    /**
     * Inserts into the device's contacts are never built by this model.
     */
    override fun fillContentValues(): Boolean = false

    override fun fillUpdateValues(): Boolean {
        // With nothing changed, false is returned and the previous contentValues is left as it
        // was.
        if (changedFields!!.isEmpty()) {
            return false
        }
        contentValues = ContentValues()
        if (changedFields!!.contains("starred")) putBoolean(ContactsContract.Contacts.STARRED, isSynced())
        if (changedFields!!.contains("pinned")) putBoolean(ContactsContract.Contacts.PINNED, isClosed())
        if (changedFields!!.contains("custom_ringtone")) putString(ContactsContract.Contacts.CUSTOM_RINGTONE, getCustomRingtone())
        if (changedFields!!.contains("send_to_voicemail")) putBoolean(ContactsContract.Contacts.SEND_TO_VOICEMAIL, isEnabled())
        // True only when at least one of the four handled names was in changedFields; any other
        // changed field adds nothing and, on its own, yields false.
        return contentValues!!.size() > 0
    }

    /** Visible device contacts matching the selection and, when given, the search term. */
    private fun queryNative(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, showStarred: Boolean): Boolean {
        // Example: selection "starred=?" gives "(starred=?) and in_visible_group=1", plus " and
        // starred=1" when the session profile reports contacts access and showStarred is false. A
        // null session or profile adds no starred clause.
        val where = StringBuilder()
        selection?.let { where.append("(").append(it).append(") and ") }
        where.append(ContactsContract.Contacts.IN_VISIBLE_GROUP).append("=1")
        if (MyIDsApplication.userSession?.profile?.hasContactsAccess() == true && !showStarred) {
            where.append(" and ").append(ContactsContract.Contacts.STARRED).append("=1")
        }
        // A null or empty term uses the plain URI; otherwise the term is URL-encoded onto the
        // filter URI, e.g. "Ann Lee" becomes the path segment "Ann%20Lee".
        setUri(if (TextUtils.isEmpty(searchTerm)) ContactsContract.Contacts.CONTENT_URI
               else Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(searchTerm)))
        // Any sortMethod other than last-name sorts by the primary display name; COLLATE NOCASE
        // orders "adam" and "Adam" together.
        val orderBy = if (sortMethod == SortMethod.SORT_BY_LAST_NAME.value) ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE + " COLLATE NOCASE"
                      else ContactsContract.Contacts.DISPLAY_NAME_PRIMARY + " COLLATE NOCASE"
        return query(where.toString(), selectionArgs, orderBy)
    }

    /**
     * All four entry points drop their extra arguments (currentIdentityId, uri,
     * fromBlockListScreen) and run the same query.
     */
    override fun matchesSearch(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, showStarred: Boolean): Boolean =
        queryNative(selection, selectionArgs, searchTerm, sortMethod, showStarred)

    override fun matchesFilter(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, showStarred: Boolean, currentIdentityId: Long): Boolean =
        queryNative(selection, selectionArgs, searchTerm, sortMethod, showStarred)

    override fun matchesFilterWithUri(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, showStarred: Boolean, currentIdentityId: Long, uri: Uri?): Boolean =
        queryNative(selection, selectionArgs, searchTerm, sortMethod, showStarred)

    override fun matchesGroupFilter(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, showStarred: Boolean, fromBlockListScreen: Boolean): Boolean =
        queryNative(selection, selectionArgs, searchTerm, sortMethod, showStarred)

    companion object {
        private const val TAG = "ContactListModel"

        /** Read by position in readFromCursor. */
        private val PROJECTION = arrayOf<String?>(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.LOOKUP_KEY,
            ContactsContract.Contacts.SORT_KEY_PRIMARY,
            ContactsContract.Contacts.DISPLAY_NAME_PRIMARY,
            ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
            ContactsContract.Contacts.PHOTO_URI,
            ContactsContract.Contacts.PHOTO_THUMBNAIL_URI,
            ContactsContract.Contacts.PHOTO_ID,
            ContactsContract.Contacts.PHOTO_FILE_ID,
            ContactsContract.Contacts.IN_VISIBLE_GROUP,
            ContactsContract.Contacts.HAS_PHONE_NUMBER,
            ContactsContract.Contacts.STARRED,
            ContactsContract.Contacts.PINNED,
            ContactsContract.Contacts.CUSTOM_RINGTONE,
            ContactsContract.Contacts.SEND_TO_VOICEMAIL,
            ContactsContract.Contacts.CONTACT_PRESENCE,
            ContactsContract.Contacts.CONTACT_STATUS
        )
    }
}
