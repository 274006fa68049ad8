/*
 * Resolves phone numbers to contact records in the app's own contacts provider, creating a contact
 * when none exists, and updates a few contact columns. getOrAddContact first searches the app's
 * data rows for the E.164 number under one identity. It falls back to the platform contacts
 * through lookupContactIdByPhone only when that query yields no cursor, and inserts a new contact
 * when no id was found. Before that insert, fillNameFromPhone copies the platform contact's names
 * and photo into the insert values when native contacts are enabled for the identity.
 * isNativeContactsEnabled is the per-identity switch that gates both platform lookups.
 */
package com.sydera.myids.localdb.provider

import android.content.ContentValues
import android.content.Context
import android.provider.ContactsContract
import android.text.TextUtils
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.TextSanitizer
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.util.TypeUtils
import logging2.Logger2

object ContactProviderUtils {

    private const val TAG = "ProviderUtils"

    /**
     * Result holder where an id of -1 (set by every producer here) means no contact was found;
     * name may stay null even when id is set.
     */
    class ContactRecord {
        var name: String? = null
        var id: Long = 0
    }

    /**
     * Walks three platform tables in turn: the first matching Data row gives a raw contact id,
     * RawContacts maps it to a contact id, and Contacts supplies the display name. Any step that
     * finds nothing leaves the defaults in place, so the caller gets id -1 or a name of null.
     */
    private fun lookupContactIdByPhone(context: Context, phoneNumber: String): ContactRecord {
        val contactRecord = ContactRecord()
        contactRecord.id = -1
        val uriPhone = ContactsContract.Data.CONTENT_URI
        val selectionArgs = arrayOf<String>(phoneNumber, DataCallUtils.formatNumber(phoneNumber), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        val projection = arrayOf<String>(ContactsContract.Data.RAW_CONTACT_ID)

        // The two patterns carry no wildcards, so both must match data1 exactly, once as given and
        // once as formatted by DataCallUtils.
        val phoneCur = context.contentResolver.query(uriPhone, projection, "data1 like ?  OR  data1 like ? and mimetype=?", selectionArgs, null)
        if (phoneCur != null) {
            if (!phoneCur.moveToFirst()) {
                phoneCur.close()
            } else {
                // Only the first matching row is used; further matches are ignored.
                val idRaw = phoneCur.getString(0)
                phoneCur.close()
                val uriRaw = ContactsContract.RawContacts.CONTENT_URI
                val projectionRaw = arrayOf<String>(ContactsContract.RawContacts.CONTACT_ID)
                val selObj = arrayOf(idRaw)

                val rawCursor = context.contentResolver
                        .query(uriRaw, projectionRaw, ContactsContract.RawContacts._ID + "=?", selObj, null)
                if (rawCursor != null && rawCursor.moveToFirst()) {
                    // The id is stored before the name query, so a contact whose Contacts row
                    // cannot be read still comes back with a real id and a null name.
                    contactRecord.id = rawCursor.getLong(0)
                    rawCursor.close()
                    val contactUri = ContactsContract.Contacts.CONTENT_URI
                    val contactProjection = arrayOf<String>(ContactsContract.Contacts.DISPLAY_NAME)

                    val contactArgs = arrayOf<String>("" + contactRecord.id)
                    val cursor = context.contentResolver.query(contactUri, contactProjection, "_id=?", contactArgs, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        contactRecord.name = cursor.getString(0)
                        cursor.close()
                    }
                }
            }
        }
        return contactRecord
    }

    /**
     * Follows the same Data, RawContacts, Contacts chain as lookupContactIdByPhone, but writes the
     * platform contact's name, sort key and photo columns into the caller's values. It returns a
     * separate structured-name row for later insertion, or null if any step finds nothing.
     */
    private fun fillNameFromPhone(values: ContentValues, phoneNumber: String, context: Context): ContentValues? {
        var nameValues: ContentValues? = null
        val uriPhone = ContactsContract.Data.CONTENT_URI
        // The leading % lets the second pattern match any data1 that ends with the formatted
        // number, for example a stored value with an extra prefix.
        val selectionArgs = arrayOf<String>(phoneNumber, "%" + DataCallUtils.formatNumber(phoneNumber), ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        val projection = arrayOf<String>(ContactsContract.Data.RAW_CONTACT_ID)

        val phoneCur = context.contentResolver.query(uriPhone, projection, "data1 like ? OR  data1 like ? and mimetype=?", selectionArgs, null)
        if (phoneCur != null) {
            if (!phoneCur.moveToFirst()) {
                phoneCur.close()
            } else {
                val idRaw = phoneCur.getString(0)
                phoneCur.close()
                val uriRaw = ContactsContract.RawContacts.CONTENT_URI
                val projectionRaw = arrayOf<String>(ContactsContract.RawContacts.CONTACT_ID)
                val selObj = arrayOf(idRaw)

                val rawCursor = context.contentResolver
                        .query(uriRaw, projectionRaw, ContactsContract.RawContacts._ID + "=?", selObj, null)
                if (rawCursor != null && rawCursor.moveToFirst()) {
                    val contactId = rawCursor.getString(0)
                    rawCursor.close()

                    val contactUri = ContactsContract.Contacts.CONTENT_URI
                    val contactProjection = arrayOf<String>(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE, ContactsContract.Contacts.SORT_KEY_PRIMARY,
                            ContactsContract.Contacts.PHOTO_ID, ContactsContract.Contacts.PHOTO_URI, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI)

                    val contactArgs = arrayOf<String>(contactId)
                    val cursor = context.contentResolver.query(contactUri, contactProjection, "_id=?", contactArgs, null)
                    if (cursor != null && cursor.moveToFirst()) {
                        // Writes into the caller's ContentValues, so these columns replace
                        // whatever the caller put there before it inserts.
                        values.put(ContactsContract.Contacts.DISPLAY_NAME, cursor.getString(0))
                        values.put(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE, cursor.getString(1))
                        values.put(ContactsContract.Contacts.SORT_KEY_PRIMARY, cursor.getString(2))
                        values.put(ContactsContract.Contacts.PHOTO_ID, cursor.getString(3))
                        values.put(ContactsContract.Contacts.PHOTO_URI, cursor.getString(4))
                        values.put(ContactsContract.Contacts.PHOTO_THUMBNAIL_URI, cursor.getString(5))
                        cursor.close()
                        // Holds the platform contact id for now; getOrAddContact replaces it with
                        // the id of the newly inserted local contact before inserting this row.
                        nameValues = ContentValues()
                        nameValues?.put(ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID, contactId)
                        nameValues!!.put(ContactsContract.CommonDataKinds.StructuredName.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        nameValues!!.put(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, values.getAsString(ContactsContract.Contacts.DISPLAY_NAME))

                    }
                }
            }
        }
        return nameValues
    }


    /**
     * Returns the contact that owns the number for identity id, inserting a new contact plus a
     * phone data row when none is found. The name in the result is the stored display name for an
     * existing contact but the raw E.164 number for a new one.
     */
    fun getOrAddContact(number: String?, id: Long): ContactRecord {
        var contactRecord = ContactRecord().apply {
            this.id = -1
        }
        val context = MyIDsApplication.context
        val fullE164Number = DataCallUtils.toE164(number)

        /** Contact already exists?  */
        val projection = arrayOf<String>(
                "contact_id",
                "display_name",
                "in_visible_group",
                "deleted"
        )
        // Matches data4 against the E.164 form, so a caller passing a number in another format
        // still finds rows stored in that form.
        val selectionArgs = arrayOf(fullE164Number, "" + id)
        val dataUri = ContactsContentProvider.ContactsUris.dataUri()
        val cursor = context?.contentResolver?.query(
                dataUri,
                projection,
                "data4=? and identity=?",
                selectionArgs,
                null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // Each row overwrites the record, and the loop stops at the first row that is in a
                // visible group and not deleted. For rows A(hidden), B(visible, not deleted), C it
                // returns B; if none qualifies, the last row wins.
                do {
                    contactRecord.id = cursor.getLong(0)
                    contactRecord.name = cursor.getString(1)
                } while ((cursor.getInt(2) != 1 || cursor.getInt(3) != 0) && cursor.moveToNext())
            }
            cursor.close()
        } else if (isNativeContactsEnabled(id, context!!)) {
            contactRecord = lookupContactIdByPhone(context, fullE164Number)
        }
        if (contactRecord.id == -1L) {
            // A new contact starts with the formatted number as its display name;
            // fillNameFromPhone may replace it below.
            val displayName = DataCallUtils.formatNumber(fullE164Number)

            val contactsValues = ContentValues()
            contactsValues.put(ContactsContract.Contacts.DISPLAY_NAME, displayName)
            contactsValues.put("identity", id)
            contactsValues.put(ContactsContract.Contacts.IN_VISIBLE_GROUP, false)
            contactsValues.put("starred", false)
            contactsValues.put("pinned", false)
            contactsValues.put(ContactsContract.Contacts.LAST_TIME_CONTACTED, System.currentTimeMillis())

            var nameValues: ContentValues? = null
            // Must run before the insert, because it fills contactsValues in place with the
            // platform name and photo columns.
            if (isNativeContactsEnabled(id, context!!)) {
                nameValues = fillNameFromPhone(contactsValues, fullE164Number, context)
            }

            val contactResult = context.contentResolver.insert(ContactsContentProvider.ContactsUris.contactsUri(), contactsValues)

            if (contactResult != null) {
                // The new contact's id is taken from the last path segment of the Uri returned by
                // the insert.
                contactRecord.id = contactResult.lastPathSegment?.let { TypeUtils.parseLongValue(it) }!!
                contactRecord.name = fullE164Number

                val phoneValues = ContentValues().apply {
                    this.put("data1", fullE164Number)
                    this.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                    this.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    // Links the phone row to the contact just inserted, so this insert has to
                    // follow the contact insert.
                    this.put("contact_id", contactRecord.id)
                }
                val resultData = context.contentResolver.insert(dataUri, phoneValues)

                if (nameValues != null) {
                    // Replaces the platform contact id left by fillNameFromPhone with the local
                    // contact id.
                    nameValues.put(ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID, contactRecord.id)
                    val uri = context.contentResolver.insert(ContactsContentProvider.ContactsUris.dataUri(), nameValues)
                    if (uri != null) {
                        Logger2.verbose(TAG, "getOrAddContact() - data name Uri: " + uri)
                    }
                }
                if (resultData == null) {
                    Logger2.error(TAG, "getOrAddContact() - Unable to add contact data")
                }
            } else {
                Logger2.error(TAG, "getOrAddContact() - Unable to add contact")
            }
        }

        return contactRecord
    }


    /**
     * Sets has_phone_number to 1 on the contact with the given _id and returns the number of rows
     * the provider reports as updated.
     */
    fun setHasPhoneNumber(id: Long): Int {
        val context = MyIDsApplication.context
        val values = ContentValues()
        values.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1)
        val selection = ContactsContract.Contacts._ID + "=?"
        val selectionArgs = arrayOf("" + id)
        return context?.contentResolver?.update(ContactsContentProvider.ContactsUris.contactsUri(), values, selection, selectionArgs)!!
    }


    /**
     * Builds the alternative display name as "Last, First", sanitizing each part first; for last
     * "Smith" and first "Ann" the parts become "Smith" + ", " + "Ann" before sanitizing.
     */
    fun updateDisplayNameAlt(id: Long, first: String?, last: String?): Int {
        val context = MyIDsApplication.context
        val contactValues = ContentValues()
        // A last name that is null, empty or a single space counts as absent, so only the first
        // name is used.
        val nameAlt = if (last == null || TextUtils.isEmpty(last) || last == " ") "" else last
        val finalName = StringBuilder()
        if (!TextUtils.isEmpty(nameAlt)) {
            finalName.append(TextSanitizer.escapeAndStripCommaSemicolon(nameAlt))
        }
        // The separator is added only when both parts are present, so a lone first or last name
        // gets no stray comma.
        if (!TextUtils.isEmpty(first) && finalName.isNotEmpty()) {
            finalName.append(", ")
        }
        finalName.append(TextSanitizer.escapeAndStripSpaceSemicolon(first))

        // When the combined name is empty, nothing is written and 0 is returned, just as when no
        // row matches.
        if (finalName.isNotEmpty()) {
            contactValues.put(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE, finalName.toString())

            val selection = ContactsContract.Contacts._ID + "=?"
            val selectionArgs = arrayOf("" + id)

            return context?.contentResolver?.update(ContactsContentProvider.ContactsUris.contactsUri(), contactValues, selection, selectionArgs)!!
        }
        return 0
    }

    /**
     * Reads the contacts_use_native flag of identity id; only a stored value of 1 enables the
     * platform lookups, and a missing row or cursor gives false.
     */
    fun isNativeContactsEnabled(id: Long, context: Context): Boolean {
        val projection = arrayOf("contacts_use_native")
        val uri = IdentitiesContentProvider.IdentityUris.getContentUri()
        val resolver = context.contentResolver
        val cursor = resolver.query(uri, projection, "_id=?", arrayOf("" + id), null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val enabled = cursor.getInt(0) == 1
                cursor.close()
                return enabled
            }
        }
        return false
    }

}
