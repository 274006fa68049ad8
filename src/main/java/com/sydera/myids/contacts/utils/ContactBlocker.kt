/*
 * Keeps blocked phone numbers for one identity, stored as BlockedContact rows, and compares
 * numbers with the identities returned by AppUtils.getIdentities. Numbers are reduced to digits
 * before they are counted, saved or compared. blockContactList splits a separated string and
 * passes each entry to blockContact, which saves a row when none exists for that number and
 * identity and otherwise deletes the existing one. The companion reports counts against a cap of
 * 1000 per identity.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import android.text.TextUtils
import com.sydera.myids.contacts.model.BlockedContact
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.TypeUtils
import logging2.Logger2

class ContactBlocker constructor(
    identityId: Long
) {


    var identityId: Long = identityId


    /**
     * For "111|222, 333" the result is "111", "222" and " 333": trim only touches the ends, and
     * blockContact later strips the inner spaces with the other non-digits.
     */
    private fun splitBlockContactList(blockContactList: String): Array<String> {
        // Turn '|' separators into commas, trim the list and split it on commas
        return blockContactList.replace("|", ",")
            .trim { it <= ' ' }
            .split(",")
            .toTypedArray()
    }

    /**
     * Returns true when the digits of the number equal, ignoring case and outer spaces, the number
     * of any identity; a null context or null identities give false.
     */
    fun isNumberBlocked(context: Context?, mPhoneNumber: String): Boolean {
        val identities = context?.let { AppUtils.getIdentities(it) }
        var mPhoneNumber = mPhoneNumber

        identities?.forEach { curIdentity ->
            mPhoneNumber = TypeUtils.stripNonDigits(mPhoneNumber)
            if (curIdentity != null &&
                mPhoneNumber.trim { it <= ' ' }.equals(curIdentity.number?.trim { it <= ' ' }, true)
            )
                return true
        }
        return false
    }



    /**
     * Each number is normalized and reduced to digits before the comparison, and the method
     * returns at the first match; when normalization gives null, toString() turns it into the text
     * "null".
     */
    fun isAnyNumberBlocked(context: Context?, phoneNumbers: Set<String>): Boolean {
        val identities = context?.let { AppUtils.getIdentities(it) }

        identities?.forEach {
            if (phoneNumbers.any { mPhoneNumber ->
                    val strippedNumber = BlockedContact.normalizePhoneNumber(mPhoneNumber)
                        ?.let { dialable -> TypeUtils.stripNonDigits(dialable) }
                        .toString()
                        .trim { c -> c <= ' ' }
                    it != null && strippedNumber.equals(it.number?.trim { c -> c <= ' ' }, true)
                }
            ) return true
        }
        return false
    }


    /**
     * Uses the identityId argument, not the field. Count 0 saves a new row and returns
     * saveIfValid's result; otherwise the existing row is looked up, fixed up and deleted in that
     * order and false is returned, so a second call with the same number removes it.
     */
    fun blockContact(phoneNumber: String?, identityId: Long): Boolean {
        var mPhoneNumber = phoneNumber

        mPhoneNumber = mPhoneNumber?.let { TypeUtils.stripNonDigits(it) }
        val blockedContact = BlockedContact(identityId)
        val instanceCount = blockedContact.countByPhoneAndIdentity(mPhoneNumber, identityId)
        Logger2.log("Count", "..." + instanceCount)

        if (instanceCount == 0) {
            blockedContact.phoneNumber = mPhoneNumber
            return blockedContact.saveIfValid()
        }

        blockedContact.isNumberBlocked(mPhoneNumber)
        blockedContact.fixupContact()
        blockedContact.deleteSelf()
        return false
    }


    /**
     * Returns true whatever each blockContact call returns, including entries that were removed
     * because they already existed.
     */
    fun blockContactList(blockContactList: String?): Boolean {
        if (!TextUtils.isEmpty(blockContactList)) {
            val normalizedBlockContactList =
                splitBlockContactList(blockContactList!!)
            if (normalizedBlockContactList.isNotEmpty()) {
                for (nBlockContact in normalizedBlockContactList) {
                    blockContact(nBlockContact, this.identityId)
                }
            }
        }
        return true
    }




    /**
     * Uses the identityId field and the number as given, without stripping non-digits as
     * blockContact does; deleteById runs only when the count finds a row, and true is returned
     * either way.
     */
    fun unblockContact(phoneNumber: String?): Boolean {
        val blockedContact = BlockedContact()
        if (blockedContact.countByPhoneAndIdentity(phoneNumber, identityId) > 0) {
            blockedContact.isNumberBlocked(phoneNumber)

            val contactRowId = blockedContact.rowId
            blockedContact.deleteById(contactRowId.toLong())
        }
        return true
    }

    companion object {

        // Upper limit of contacts that may be blocked per identity
        private const val MAX_ALLOWED_TO_BLOCK = 1000

        fun getBlockedCount(identityId: Long): Int {
            return BlockedContact()
                .countByIdentity(identityId)
        }

        /**
         * 1000 minus 250 blocked gives 750; 1200 blocked gives -200, which is clamped to 0.
         */
        fun getRemainingSlots(identityId: Long): Int {
            val remaining =
                MAX_ALLOWED_TO_BLOCK - BlockedContact()
                    .countByIdentity(identityId)
            return if (remaining <= 0) 0 else remaining
        }
    }
}
