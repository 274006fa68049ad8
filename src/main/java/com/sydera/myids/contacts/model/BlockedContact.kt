/*
 * Keeps one blocked phone number for one identity as a row in the blocked-callers content
 * provider, and can be passed between components as a Parcelable. readFromCursor and
 * fillContentValues map the fields to and from the provider's columns, and writeToParcel and the
 * Parcel constructor carry the same fields in a fixed order. Before a save, fixupContact links the
 * row to a matching contact. The lookup methods reduce numbers with normalizePhoneNumber, and
 * collectUnblockedNumbers adds numbers that are not yet blocked to the shared
 * PendingBlockList.pendingNumbers.
 */
package com.sydera.myids.contacts.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.sydera.myids.contacts.presentation.ui.fragments.PendingBlockList
import com.sydera.myids.contacts.provider.blocklist.BlockCallersContentProvider
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.util.ContactLookup
import com.sydera.myids.util.TypeUtils
import logging2.Logger2

class BlockedContact : LocalDatabase, Parcelable {
    private val tag = "BlockedContact"

    /**
     * Holds the row's _id after a read. fillContentValues never writes it, so it is only filled
     * from the cursor or a parcel.
     */
    var rowId = 0
    /**
     * After fixupContact, -1 means the number no longer matches any contact; 0 is the value before
     * any link is made.
     */
    var contactId: Long = 0
    var phoneNumber: String? = null
    var identityId: Long = 0
    var photoThumbUri: String? = null
    var displayName: String? = null
    var phoneType: String? = null

    constructor() : super(BlockCallersContentProvider.BlockedCallers.contentUri) {
        // Uses the identity that is active in the app at construction time.
        this.identityId = MyIDsApplication.currentIdentityId
    }

    constructor(identity: Long) : super(BlockCallersContentProvider.BlockedCallers.contentUri) {
        identityId = identity
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun getProjection(): Array<String?> = projectionColumns

    override fun deleteById(id: Long): Int {
        // Returns the base delete result plus a new count of rows that still have that _id, taken
        // through a fresh instance.
        return super.deleteById(id) + BlockedContact().count("_id=?", arrayOf("$id"))
    }

    /******************************************
     * Implementation
     */
    fun fixupContact(): Boolean {
        var changed = false
        val savedContactId = contactId
        var savedPhone = phoneNumber
        val normalizedPhone = phoneNumber?.let { DataCallUtils.normalizeNumber(it) }
        val savedIdentityId = identityId
        // The !! throws before the try block when phoneNumber is null, so the exception reaches
        // the caller.
        var contact = ContactsUtil.getBlockedContactFromNumber(normalizedPhone!!, savedIdentityId)
        try {
            // See if we have this contact in the Contacts table...
            if (contact == null) {
                if (savedPhone != null) {
                    // The contacts lookup is given a "+" form of the number, e.g. "15551234567"
                    // becomes "+15551234567".
                    savedPhone = "+$savedPhone"
                }
                contact = ContactsUtil.getContactFromNumber(savedPhone, savedIdentityId)
            }
            // displayName keeps its stored value, or "" when it has none, when no contact matches
            // and also when the match has the same dataId as the stored contactId.
            displayName = displayName ?: ""
            if (contact != null) {
                val matchedId = contact.getDataId()
                // Fields change only when the link differs. A match with the same id leaves the
                // name, thumbnail and type as stored.
                if (matchedId != savedContactId) {
                    contactId = contact.getDataId()
                    displayName = contact.getCompanyName()
                    photoThumbUri = contact.getPhotoThumbUri()
                    phoneType = findPhoneTypeForNumber(contactId, savedPhone)
                    changed = true
                }
            } else {
                if (savedContactId > 0) {
                    // Marks a row that was linked before as unlinked, so the save records that the
                    // contact is gone.
                    contactId = -1
                    changed = true
                }
            }
        } catch (ex: Exception) {
            // On an exception, changed keeps whatever value it had reached, and the finally block
            // still closes the lookup result.
            Logger2.e(tag, "contactFixup() - Exception: ${ex.message}")
        } finally {
            if (contact != null) {
                contact.close()
            }
        }
        return changed
    }

    override fun saveIfValid(): Boolean {
        var valid: Boolean
        // The contact link is refreshed first, so the saved row carries the current name,
        // thumbnail and type.
        fixupContact()
        // A number made only of whitespace or control characters (all <= ' ') fails validation,
        // and the base save is skipped.
        valid = !TextUtils.isEmpty(phoneNumber!!.trim { it <= ' ' }) && phoneNumber!!.trim { it <= ' ' }.length > 0
        if (valid)
            valid = super.saveIfValid()
        return valid
    }

    fun deleteByIdentity(identity: Long): Int {
        // Returns the deleted count plus a fresh count of the rows left for that identity.
        return super.deleteWhere("_identity=?", arrayOf("$identity")) + BlockedContact().count("_identity=?", arrayOf("$identity"))
    }

    fun countByIdentity(identityId: Long): Int {
        return count("_identity=?", arrayOf("$identityId"))
    }

    fun countByPhoneAndIdentity(phone: String?, identity: Long): Int {
        val normalizedPhone = normalizePhoneNumber(phone)
        val count = count("phone_number=? AND _identity=?", arrayOf(normalizedPhone, "$identity"))
        if (count > 0) {
            return count
        }
        // Second try: the number goes through DataCallUtils.normalizeNumber and then
        // normalizePhoneNumber again. This count is returned as it is, even when it is 0.
        return count(
                "phone_number=? AND _identity=?",
                arrayOf(normalizePhoneNumber(DataCallUtils.normalizeNumber(normalizedPhone ?: "")), "$identity"))
    }

    fun isNumberBlocked(phone: String?): Boolean {
        var blocked = false
        val normalizedPhone = normalizePhoneNumber(phone)
        // Filters on phone_number only, so a match under any identity counts.
        val cursor = contentResolver!!.query(
                BlockCallersContentProvider.BlockedCallers.contentUri,
                projection,
                "phone_number=?",
                arrayOf(normalizedPhone),
                null)
        if (cursor != null) {
            // On a hit, the first row's values are copied into this object, so the caller can read
            // the matched entry from its fields.
            var returnValue = bindFirstRow(cursor)
            if (!returnValue) {
                normalizePhoneNumber(DataCallUtils.normalizeNumber(normalizedPhone ?: ""))
                returnValue = bindFirstRow(
                        contentResolver!!.query(
                                BlockCallersContentProvider.BlockedCallers.contentUri,
                                projection,
                                "phone_number=?",
                                arrayOf(normalizedPhone),
                                null))
            }
            blocked = returnValue
        }
        // Stays false when the first query returns a null cursor.
        return blocked
    }

    fun deleteSelf(): Int {
        return super.deleteWhere("_id=?", arrayOf("$rowId"))
    }

    @SuppressLint("Range")
    override fun readFromCursor(): Boolean {
        var boundIt = false
        try {
            // Expects this.cursor to be positioned on a row already. bindFirstRow does this with
            // moveToFirst.
            if (cursor != null && cursor!!.count > 0) {
                rowId = cursor!!.getInt(cursor!!.getColumnIndex("_id"))
                identityId = cursor!!.getLong(cursor!!.getColumnIndex("_identity"))
                contactId = cursor!!.getLong(cursor!!.getColumnIndex("contact_id"))
                phoneNumber = cursor!!.getString(cursor!!.getColumnIndex("phone_number"))
                displayName = cursor!!.getString(cursor!!.getColumnIndex("display_name"))
                photoThumbUri = cursor!!.getString(cursor!!.getColumnIndex("photo_thumb_uri"))
                phoneType = cursor!!.getString(cursor!!.getColumnIndex("phone_type"))
                boundIt = true
            }
        } catch (ex: Exception) {
            Logger2.w(tag, "bindFrom(1) - Exception: ${ex.message}")
        }

        return boundIt
    }

    override fun fillContentValues(): Boolean {
        contentValues = ContentValues()
        contentValues!!.put("_identity", identityId)
        contentValues!!.put("contact_id", contactId)
        contentValues!!.put("phone_number", phoneNumber)
        contentValues!!.put("display_name", displayName)
        contentValues!!.put("photo_thumb_uri", photoThumbUri)
        contentValues!!.put("phone_type", phoneType)
        return true
    }

    private fun bindFirstRow(cursor: Cursor?): Boolean {
        var bound = false
        try {
            if (cursor != null) {
                if (cursor.count > 0) {
                    // This object keeps a non-empty cursor and does not close it here. Only an
                    // empty cursor is closed.
                    this.cursor = cursor
                    this.cursor!!.moveToFirst()
                    readFromCursor()
                    bound = true
                } else {
                    cursor.close()
                }
            }
        } catch (ex: Exception) {
            Logger2.w(tag, "bindFrom(2) - Exception: ${ex.message}")
        }
        return bound
    }

    // Returns the phone type of the contact's number that matches the given one, or "".
    private fun findPhoneTypeForNumber(contactId: Long, phone: String?): String {
        val context = MyIDsApplication.context
        val contactList = if (context == null) null else ContactLookup.getContactPhoneNumbers(context, contactId)
        var result = ""
        if (contactList != null && contactList.size > 0) {
            if (contactList.size > 0) {
                for (info in contactList) {
                    if (info != null) {
                        val number = normalizePhoneNumber(info.phoneNumber)
                        if (!TextUtils.isEmpty(number)) {
                            val digits = number!!.replace("-", "")
                            val type = info.label
                            if (digits.contains(phone!!) || phone.contains(digits)) {
                                if (!TextUtils.isEmpty(type)) {
                                    // The first matching number ends the search, even when its
                                    // label is empty and "" is returned.
                                    result = type
                                }
                                return result
                            }
                        }
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns true only when every number of the given contact is blocked under myIdentityId. It
     * also returns true when the list is empty or there is no context.
     */
    fun collectUnblockedNumbers(identityId: Long, myIdentityId: Long): Boolean {
        var allBlocked = true

        //
        // Get all phone numbers for this identity...
        //
        val context = MyIDsApplication.context
        // identityId is passed to the lookup as the contact id.
        val contactList = if (context == null) null else ContactLookup.getContactPhoneNumbers(context, identityId)
        if (contactList != null && contactList.size > 0) {
            if (contactList.size > 0) {
                for (info in contactList) {
                    val phoneNumber = normalizePhoneNumber(info.phoneNumber)
                    if (!isBlockedForIdentity(phoneNumber, myIdentityId)) {
                        allBlocked = false
                        // Shared pending list: each unblocked number is added once, even over
                        // repeated calls.
                        if (!PendingBlockList.pendingNumbers.contains(phoneNumber))
                            PendingBlockList.pendingNumbers.add(phoneNumber!!)
                    }
                }
            }
        }

        return allBlocked
    }

    fun isBlockedForIdentity(phone: String?, identity: Long): Boolean {
        val normalizedPhone = normalizePhoneNumber(phone)
        return countByPhoneAndIdentity(normalizedPhone, identity) > 0
    }

    /**
     * Stops at the first number with no blocked row. An empty set gives true.
     */
    fun areAllNumbersBlocked(numberToBeCheck: Set<String>, myIdentityId: Long): Boolean {
        var allBlocked = true
        for (number in numberToBeCheck) {
            val normalizedNumber = normalizePhoneNumber(number)
            val count = countByPhoneAndIdentity(normalizedNumber, myIdentityId)
            if (count == 0) {
                allBlocked = false
                break
            }
        }
        return allBlocked
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in the Parcel constructor, or the fields will
        // be read into the wrong places.
        dest.writeInt(rowId)
        dest.writeLong(contactId)
        dest.writeString(phoneNumber)
        dest.writeLong(identityId)
        dest.writeString(photoThumbUri)
        dest.writeString(displayName)
        dest.writeString(phoneType)
    }

    /**
     * Reads the fields in the same order that writeToParcel wrote them.
     */
    protected constructor(parcel: Parcel) : super(BlockCallersContentProvider.BlockedCallers.contentUri) {
        rowId = parcel.readInt()
        contactId = parcel.readLong()
        phoneNumber = parcel.readString()
        identityId = parcel.readLong()
        photoThumbUri = parcel.readString()
        displayName = parcel.readString()
        phoneType = parcel.readString()
    }

    companion object {
        val projectionColumns: Array<String?> = arrayOf(
            "_id",
            "_identity",
            "contact_id",
            "display_name",
            "photo_thumb_uri",
            "phone_number",
            "phone_type")

        fun normalizePhoneNumber(phone: String?): String? {
            var normalized: String? = null
            if (phone != null) {
                // Removes whitespace, "+" and "-" before TypeUtils.stripNonDigits. For example,
                // "+1 555-123 4567" becomes "15551234567". A null input returns null.
                normalized = phone.replace("\\s+".toRegex(), "")
                normalized = normalized.replace("+", "")
                normalized = normalized.replace("-", "")
                normalized = TypeUtils.stripNonDigits(normalized)
            }
            return normalized
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BlockedContact> = object : Parcelable.Creator<BlockedContact> {
            override fun createFromParcel(parcel: Parcel): BlockedContact {
                return BlockedContact(parcel)
            }

            override fun newArray(size: Int): Array<BlockedContact?> {
                return arrayOfNulls(size)
            }
        }
    }
}
