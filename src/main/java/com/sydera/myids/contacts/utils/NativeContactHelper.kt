/*
 * Renames device contacts. It finds the raw contacts whose phone data row equals an identity's
 * number, then batch-updates their structured-name rows to the identity's name.
 */
package com.sydera.myids.contacts.utils

import android.content.ContentProviderOperation
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import logging2.Logger2

/**
 * The device's own contact of an identity: the native contact that holds the identity's number.
 */
object NativeContactHelper {
    private const val TAG = "NativeContactHelper"

    /**
     * Gives every device contact that holds the identity's number the identity's name.
     * Returns the number of name rows written.
     */
    @JvmStatic
    fun renameNativeContact(identity: Identity): Int {
        val context = MyIDsApplication.context
        val number = identity.number
        val name = identity.name
        // With no number or no name there is nothing to look up or write, so 0 rows result.
        if (TextUtils.isEmpty(number) || TextUtils.isEmpty(name)) {
            return 0
        }
        // A set is used because one raw contact can hold the same number in several phone rows but
        // needs only one update.
        val rawIds = HashSet<Long>()
        // The number is compared exactly as stored, so a differently formatted copy of it does not
        // match.
        context.contentResolver.query(ContactsContract.Data.CONTENT_URI,
            arrayOf(ContactsContract.Data.RAW_CONTACT_ID),
            ContactsContract.Data.MIMETYPE + "=? AND " + Phone.NUMBER + "=?",
            arrayOf(Phone.CONTENT_ITEM_TYPE, number), null)?.use { c ->
            while (c.moveToNext()) rawIds.add(c.getLong(0))
        }
        val operations = ArrayList<ContentProviderOperation>()
        for (rawId in rawIds) {
            // There is one update per raw contact, on its StructuredName rows; a raw contact with
            // no name row is left unchanged.
            operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                .withSelection(ContactsContract.Data.RAW_CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?",
                    arrayOf(rawId.toString(), StructuredName.CONTENT_ITEM_TYPE))
                .withValue(StructuredName.DISPLAY_NAME, name)
                .build())
        }
        if (operations.isEmpty()) {
            return 0
        }
        val results = context.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)
        Logger2.info(TAG, "renamed native contact of identity ${identity.rowId}: ${results.size}")
        // Sums each result's row count; for example, two raw contacts with one name row each give
        // 2, and a null count adds 0.
        return results.sumOf { it.count ?: 0 }
    }
}
