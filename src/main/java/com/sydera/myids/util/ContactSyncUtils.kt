package com.sydera.myids.util

import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.ConnectivityManager
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Patterns
import com.sydera.myids.contacts.model.ExchangeContactCursor
import com.sydera.myids.contacts.model.ContactDataRow
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.ColorGenerator
import com.sydera.myids.coreapplication.MyIDsApplication
import logging2.Logger2

/**
 * Provides utilities related to syncing contacts
 * and Exchange Web Services
 */
object ContactSyncUtils {

    private const val TAG = "EwsUtil"

    var mColorGenerator: ColorGenerator? = ColorGenerator.getInstance()

    const val NORRIZO_CONTACT_UUID_NAME = "NorrizoContactUUID"

    /**
     * Save name details for a contact
     *
     * @param dataId      unique DB id for the data row
     * @param displayName updated full name to be saved
     * @param firstName   updated first name to be saved
     * @param middleName  updated middle name to be saved
     * @param lastName    updated last name to be saved
     */
    fun saveContactName(dataId: Long, displayName: String?, firstName: String?, middleName: String?, lastName: String?) {
        val contactDataRow = ContactDataRow()

        contactDataRow.setContactId(dataId)
        contactDataRow.setData1(displayName)
        // Given names are used only when both first and last are present. Otherwise both are
        // derived from displayName, and a lone first or last name is ignored.
        if (firstName != null && lastName != null) {
            contactDataRow.setData2(firstName)
            contactDataRow.setData3(lastName)
        } else if (displayName != null) {
            // The name is split on single spaces and the middle tokens are dropped. "Mary Ann Lee"
            // gives first "Mary" and last "Lee". A one-word name sets only the first name.
            val tokens = " ".toRegex().split(displayName, 0).toTypedArray()
            contactDataRow.setData2(tokens[0])
            if (tokens.size > 1) contactDataRow.setData3(tokens[tokens.size - 1])
        }
        // The middle name is applied on either path, even when first and last came from
        // displayName.
        if (middleName != null) contactDataRow.setData5(middleName)

        contactDataRow.setMimetype(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        contactDataRow.save()
    }

    /**
     * Check if a contact was locally added (i.e. not some other contact that was read/synced)
     *
     * @param context   context used to query the contacts provider
     * @param contactId unique id for record
     */
    @SuppressLint("Range")
    fun isLocallyAdded(context: Context, contactId: Long): Boolean {
        var result = false
        var contactCursor: Cursor? = null
        try {
            // contactId is a Long, so it is inlined into the selection instead of bound as an
            // argument.
            val selection = ContactsContract.Contacts._ID + " = " + contactId
            contactCursor = context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), null, selection, null, null)
            if (contactCursor != null && contactCursor.count > 0)
                if (contactCursor.moveToFirst()) {
                    contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                    // Only a locally_added value of exactly 1 counts. No row, a closed cursor or
                    // any exception yields false.
                    result = contactCursor.getInt(contactCursor.getColumnIndex("locally_added")) == 1
                }
        } catch (e: Exception) {
            Logger2.error(TAG, "Exception :" + e.message)
        } finally {
            contactCursor?.close()
        }

        return result
    }

    /**
     * Extract all rows from given list of contentvalues that matches type ContactData
     *
     * @param cvList list of content values
     * @param idMap  contact ids indexed by data15 value
     * @return list containing all items of type ContactData
     */
    fun extractContactData(cvList: ArrayList<ContentValues>, idMap: Map<String?, Long?>?): ArrayList<ContentValues> {
        val contactDataList = ArrayList<ContentValues>()
        try {
            for (values in cvList) {
                // Matching ContentValues are modified in place and added to the result. After the
                // call, the input list holds the same objects without their "Type" tag. An
                // exception stops the loop, and rows collected so far are still returned.
                if (TextUtils.equals(values.getAsString("Type"), "ContactData")) {
                    values.remove("Type")
                    val sync3 = values.getAsString("data15")
                    // The data15 key is swapped for the looked-up contact_id. A key absent from
                    // idMap, or a null idMap, stores a null contact_id.
                    values.put("contact_id", idMap?.get(sync3))
                    values.remove("data15")
                    contactDataList.add(values)
                }
            }
        } catch (e: Exception) {
            Logger2.warn(TAG, "getAllContactData exception : " + e.message)
        }
        return contactDataList
    }

    /**
     * Extract all rows for data deletions from given list of contentvalues that matches type ContactDataDelete
     *
     * @param cvList list of content values
     * @return list containing all items of type ContactDataDelete
     */
    fun extractContactDataDeletes(cvList: ArrayList<ContentValues>): ArrayList<ContentValues> {
        val removeDataList = ArrayList<ContentValues>()
        for (values in cvList)
            // The "Type" tag is only a routing marker and is removed before the row is returned.
            if (TextUtils.equals(values.getAsString("Type"), "ContactDataDelete")) {
                values.remove("Type")
                removeDataList.add(values)
            }
        return removeDataList
    }

    /**
     * Extract all rows from given list of contentvalues that matches type Contact
     *
     * @param cvList list of content values
     * @return list containing all items of type Contact
     */
    fun extractContacts(cvList: ArrayList<ContentValues>): ArrayList<ContentValues> {
        val contactsList = ArrayList<ContentValues>()
        for (values in cvList)
            if (TextUtils.equals(values.getAsString("Type"), "Contact")) {
                values.remove("Type")
                contactsList.add(values)
            }
        return contactsList
    }

    /**
     * Extract all rows from given list of contentvalues that matches type Scratch
     *
     * @param cvList list of content values
     * @param idMap  contact ids indexed by data15 value
     * @return list containing all items of type Scratch
     */
    fun extractScratchData(cvList: ArrayList<ContentValues>, idMap: Map<String?, Long?>): ArrayList<ContentValues> {
        val contactsList = ArrayList<ContentValues>()
        for (values in cvList)
            if (TextUtils.equals(values.getAsString("Type"), "Scratch")) {
                values.remove("Type")
                // Scratch rows receive the mapped id in data1 rather than contact_id.
                values.put("data1", idMap[values.getAsString("data15")])
                values.remove("data15")
                contactsList.add(values)
            }
        return contactsList
    }

    /**
     * Extract all rows from given list of contentvalues that matches type ContactUpdate
     *
     * @param cvList list of content values
     * @return list containing all items of type ContactUpdate
     */
    fun extractContactUpdates(cvList: ArrayList<ContentValues>): ArrayList<ContentValues> {
        val contactsList = ArrayList<ContentValues>()
        for (values in cvList)
            if (TextUtils.equals(values.getAsString("Type"), "ContactUpdate")) {
                values.remove("Type")
                contactsList.add(values)
            }
        return contactsList
    }

    /**
     * Create a single contentvalues object for a given contact, with in_visible_group set to 0
     *
     * @param contactId   unique ID tagged to this record by the server
     * @param name        full name of contact
     * @param nameAlt     full name of contact tagged by server
     * @param companyName name of company
     * @param sync3       unique alternate ID for saving
     * @return instance of contentvalues
     */
    fun createVisibleContactValues(contactId: String?, name: String, nameAlt: String?, companyName: String?, sync3: String?): ContentValues {

        // No existing uri is passed, so this is always initials derived from name.
        val thumbUrl = getThumbnailUri(null, name)
        val lastUpdate = System.currentTimeMillis().toString()

        val contentValues = ContentValues()

        // The "Type" marker lets extractContacts pick this row out of a mixed list.
        contentValues.put("Type", "Contact")
        contentValues.put("contact_last_updated_timestamp", lastUpdate)
        contentValues.put(ContactsContract.RawContacts.SYNC3, sync3)
        contentValues.put(ContactsContract.RawContacts.SYNC1, name)
        contentValues.put(ContactsContract.Contacts.DISPLAY_NAME, name)
        // Every call advances the shared color generator, so consecutive contacts get successive
        // colors.
        contentValues.put("icon_color", mColorGenerator!!.nextColor())
        // This in_visible_group value is the only difference from createHiddenContactValues.
        contentValues.put("in_visible_group", 0)
        // Empty strings are stored instead of null for the optional server fields.
        contentValues.put(ContactsContract.RawContacts.SYNC2, if (TextUtils.isEmpty(contactId)) "" else contactId)
        contentValues.put(ContactsContract.Contacts.PHOTO_URI, thumbUrl)
        contentValues.put(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, thumbUrl)
        contentValues.put(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE, if (TextUtils.isEmpty(nameAlt)) "" else nameAlt)
        contentValues.put("company_name", if (TextUtils.isEmpty(companyName)) "" else companyName)
        contentValues.put("identity", MyIDsApplication.currentIdentityId)

        return contentValues
    }

    /**
     * Create a single contentvalues object for a given contact, with in_visible_group set to 1
     *
     * @param contactId   unique ID tagged to this record by the server
     * @param name        full name of contact
     * @param nameAlt     full name of contact tagged by server
     * @param companyName name of company
     * @param sync3       unique alternate ID for saving
     * @return instance of contentvalues
     */
    fun createHiddenContactValues(contactId: String?, name: String, nameAlt: String?, companyName: String?, sync3: String?): ContentValues {

        val thumbUrl = getThumbnailUri(null, name)
        val lastUpdate = System.currentTimeMillis().toString()

        val contentValues = ContentValues()

        contentValues.put("Type", "Contact")
        contentValues.put("contact_last_updated_timestamp", lastUpdate)
        contentValues.put(ContactsContract.RawContacts.SYNC3, sync3)
        contentValues.put(ContactsContract.RawContacts.SYNC1, name)
        contentValues.put(ContactsContract.Contacts.DISPLAY_NAME, name)
        contentValues.put("icon_color", mColorGenerator!!.nextColor())
        // This in_visible_group value is the only difference from createVisibleContactValues.
        contentValues.put("in_visible_group", 1)
        contentValues.put(ContactsContract.RawContacts.SYNC2, if (TextUtils.isEmpty(contactId)) "" else contactId)
        contentValues.put(ContactsContract.Contacts.PHOTO_URI, thumbUrl)
        contentValues.put(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, thumbUrl)
        contentValues.put(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE, if (TextUtils.isEmpty(nameAlt)) "" else nameAlt)
        contentValues.put("company_name", if (TextUtils.isEmpty(companyName)) "" else companyName)
        contentValues.put("identity", MyIDsApplication.currentIdentityId)

        return contentValues
    }

    /**
     * Map all contacts inserted into the system by the DB ids
     *
     * @param cvList list containing all contacts
     * @return contact ids indexed by server assigned unique id
     */
    fun mapContactIdsBySync3(cvList: ArrayList<ContentValues>): Map<String?, Long> {
        val sync3Ids = HashMap<String?, Long>()
        // One "?" is generated per row, so three rows give "IN(?,?,?)" with the SYNC3 values bound
        // in order.
        val selectionArgs = cvList.map { it.getAsString(ContactsContract.RawContacts.SYNC3).toString() }.toTypedArray<String?>()
        val whereClause = ContactsContract.RawContacts.SYNC3 + " IN(" + selectionArgs.joinToString(",") { "?" } + ")"
        val genericContact = GenericContact.getCurrentUserContact()

        if (genericContact.queryContacts(whereClause, selectionArgs, null)) {
            do {
                // If several rows share a sync source, the last one read wins. The cursor is
                // closed only when the query returned rows.
                sync3Ids[genericContact.getSync3()] = genericContact.getDataId()
            } while (genericContact.moveToNext())

            genericContact.close()
        }

        return sync3Ids
    }

    /**
     * Maps each sync3 value to that value incremented by one
     *
     * @param contactRows batch of contentvalues objects to process
     * @return incremented values indexed by their sync3 values
     */
    fun mapSync3Increments(contactRows: ArrayList<ContentValues>): Map<String?, Long?> {
        val sync3Increments = HashMap<String?, Long?>()
        var contactId: Long?

        for (i in contactRows.indices) {
            contactId = contactRows[i].getAsString(ContactsContract.RawContacts.SYNC3)?.let { java.lang.Long.parseLong(it) }
            // The row must carry a numeric SYNC3. A missing value throws on !!, and a non-numeric
            // one throws NumberFormatException. For example, "41" maps to 42. Rows sharing a SYNC3
            // keep a single entry.
            contactId = contactId!! + 1
            sync3Increments[contactRows[i].getAsString(ContactsContract.RawContacts.SYNC3)] = contactId
        }

        return sync3Increments
    }

    /**
     * Query the database to locate a contact
     *
     * @param sync3 server assigned unique id
     * @return instance of cursor containing result if found, otherwise null
     */
    fun findContactBySync3(sync3: String?): ExchangeContactCursor? {
        val retVal = ExchangeContactCursor()
        val queryStr = ContactsContract.RawContacts.SYNC3 + " like ?"
        // An empty sync3 returns null without querying. LIKE treats % and _ in sync3 as wildcards.
        if (!TextUtils.isEmpty(sync3) && retVal.queryFiltered(queryStr, arrayOf<String?>(sync3), null, 0, true, false)) {
            return retVal
        }
        return null
    }

    /**
     * Query the database to locate a contact
     *
     * @param displayName full name of contact to find
     * @param contactId   unique contact ID assigned by the server
     * @param sync3       unique contact Id assigned by the server
     * @return instance of cursor containing result if found, otherwise null
     */
    fun findMatchingContact(displayName: String, contactId: String, sync3: String?): ExchangeContactCursor? {
        val cc = ExchangeContactCursor()
        var queryStr: String

        // Lookups run in order of strength: SYNC3, then SYNC2, then display name. The first query
        // that returns rows wins, and one cursor is reused for all three.
        if (!TextUtils.isEmpty(sync3)) {
            queryStr = ContactsContract.RawContacts.SYNC3 + " like ?"
            if (cc.query(queryStr, arrayOf(sync3!!), null)) {
                return cc
            }
        }

        if (TextUtils.isEmpty(contactId) == false) {
            queryStr = ContactsContract.RawContacts.SYNC2 + " like ?"
            if (cc.query(queryStr, arrayOf(contactId), null)) {
                // With several SYNC2 matches, each row is checked until one also matches the id
                // and name. Otherwise the search falls through to the display-name query.
                if (cc.count() > 1) {
                    do {
                        if (cc.getSystemId() == contactId && cc.getDisplayName() == displayName) {
                            return cc
                        }
                    } while (cc.next())
                } else {
                    if (cc.getSystemId() == contactId && cc.getDisplayName() == displayName) {
                        return cc
                    }
                }
            }
        }

        if (TextUtils.isEmpty(displayName) == false) {
            queryStr = ContactsContract.Contacts.DISPLAY_NAME + " like ?"
            if (cc.query(queryStr, arrayOf(displayName), null)) {
                return cc
            }
        }

        return null
    }

    /**
     * Verifies if a network connection exists
     *
     * @param context activity hosting this method call
     * @return true if network is available, otherwise false
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager
                .activeNetworkInfo ?: return false

        // Only Wi-Fi and mobile connections count, so other connected network types return false.
        return activeNetworkInfo.isConnected && (activeNetworkInfo.type == ConnectivityManager.TYPE_WIFI
        || activeNetworkInfo.type == ConnectivityManager.TYPE_MOBILE)

    }

    /**
     * Determines if an email address string is a valid one
     *
     * @param target email address string to process
     * @return true if successful, false otherwise
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        // Null and empty input are rejected before the pattern runs.
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }

    /**
     * Converts a list of content values to arrays of the same
     *
     * @param contactRows collection of values to process
     * @return array containing all converted contentvalues
     */
    fun toContentValuesArray(contactRows: ArrayList<ContentValues>): Array<ContentValues?> {
        val contactRowsArray: Array<ContentValues?> = arrayOfNulls(contactRows.size)

        for (i in contactRows.indices) {
            Logger2.debug(TAG, "bems listToContentValues :" + contactRows[i])
            // Only references are copied, so the array shares its ContentValues with the list.
            contactRowsArray[i] = contactRows[i]
        }

        return contactRowsArray
    }

    /**
     * Returns the thumbnail uri if it points to a user photo, otherwise initials derived from the display name
     *
     * @param thumbUri    current thumbnail uri or initials
     * @param displayName full name of contact
     * @return thumbnail uri or initials
     */
    fun getThumbnailUri(thumbUri: String?, displayName: String): String? {

        // Anything containing "UserPhotoThumb" is treated as a real photo and returned unchanged.
        if (TextUtils.isEmpty(thumbUri) == false && thumbUri!!.contains("UserPhotoThumb")) return thumbUri

        val initials: String = if (!TextUtils.isEmpty(displayName))
            displayName.substring(0, 1).toUpperCase()
        else
            "#"
        var encodedStr: String? = thumbUri

        // Initials are rebuilt whenever the current value is empty, "#", or differs from the first
        // letter of the name. Only an existing thumbUri equal to that letter is kept. For "john
        // smith" this gives "S", the first letter of the second space-separated token. For "Alice"
        // it gives "A". Names starting with a non-alphanumeric character, and empty names, fall
        // back to initials, which is "#" for an empty name.
        if (TextUtils.isEmpty(encodedStr) || encodedStr == "#" || initials == "#" || encodedStr != initials) {
            encodedStr = if (!TextUtils.isEmpty(displayName) && displayName.matches(Regex("^[A-Za-z0-9].*"))) {
                var tmpStr = displayName.substring(0, 1).toUpperCase()
                val tokenizedName = TextUtils.split(displayName, " ")
                if (tokenizedName.size > 1) {
                    if (TextUtils.isEmpty(tokenizedName[1]) == false) {
                        tmpStr = tokenizedName[1].substring(0, 1).toUpperCase()
                    }
                }
                tmpStr
            } else {
                initials
            }
        }

        return encodedStr
    }

    /**
     * Constructs a content provider operation for marking a contact as one with phone numbers
     *
     * @param hasPhone         determines if contact has a phone number
     * @param backReferenceIdx operation index in the batch to point reference to
     * @return instance of content provider operation
     */
    fun buildHasPhoneUpdate(hasPhone: Boolean, backReferenceIdx: Int): ContentProviderOperation {

        // The "0" selection argument is a placeholder. withSelectionBackReference(0,
        // backReferenceIdx) replaces argument 0 with the id produced by the operation at
        // backReferenceIdx in the same batch. The update therefore targets the row that operation
        // created, and the batch may yield after it.
        return ContentProviderOperation.newUpdate(ContactsContentProvider.ContactsUris.contactsUri())
                .withSelection("_id=? ", arrayOf("0"))
                .withValue(ContactsContract.Contacts.HAS_PHONE_NUMBER, hasPhone)
                .withSelectionBackReference(0, backReferenceIdx)
                .withYieldAllowed(true)
                .build()
    }
}
