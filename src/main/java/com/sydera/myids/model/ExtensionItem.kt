/*
 * Holds one extension entry that Gson reads and writes under the serialized names, and can fill in
 * its contact name and label from contact lookups. fixupContact resolves iteam to a contact
 * through up to three lookups. If that contact has a non-zero data id, it takes the company name
 * and asks findContactName for the label of the phone entry whose number matches.
 */
package com.sydera.myids.model

import android.content.Context
import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.contacts.model.ContactInfo
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.datacalls.model.Calls
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.util.ContactLookup
import logging2.Logger2

/**
 * All four properties are exposed to Gson; iteam holds the phone number that fixupContact looks
 * up, and contactname and contactlabel are overwritten by it on a match.
 */
class ExtensionItem(@field:Expose
@field:SerializedName("position") var position: Int, @field:Expose
                    @field:SerializedName("iteam") var iteam: String, @field:Expose
                    @field:SerializedName("contactname") var contactname: String?, @field:Expose
                    @field:SerializedName("contactlabel") var contactlabel: String) {

    fun fixupContact(accountId: Long) {

        // Tries the number as given, then with a leading '+', and finally the reformatted
        // number when the original number contains a '+'.
        var genericContact: GenericContact? = null
        var phoneNumber = iteam
        try {
            phoneNumber = iteam
            val number = DataCallUtils.formatNumber(iteam)

            genericContact = Calls.findContact(accountId, number)
            if (genericContact == null) {
                // maybe try adding the + back on
                if (!phoneNumber.contains("+")) {
                    // phoneNumber keeps this prefix and is later passed to findContactName, so
                    // "5550100" is matched there as "+5550100"; the containment check still
                    // succeeds against a stored "5550100".
                    phoneNumber = "+$phoneNumber"
                }

                genericContact = ContactsUtil.getContactFromNumber(phoneNumber, accountId)

                if (genericContact == null) {
                    // maybe it starts with a '+' and the find function did not catch it.
                    if (iteam.contains("+")) {
                        val reformattedNumber: String = DataCallUtils.reformatNumber(number, false)
                        genericContact = ContactsUtil.getContactFromNumber(reformattedNumber, accountId)
                    }
                }
            }

            if (genericContact != null) {
                // Fields change only for a contact with a non-zero data id; otherwise contactname
                // and contactlabel keep their previous values.
                if (genericContact.getDataId() != 0L) {
                    val id = genericContact.getDataId()
                    contactname = genericContact.getCompanyName()
                    contactlabel = findContactName(id, phoneNumber)
                }
            }


        } catch (e: Exception) {
            // Any failure is only logged, so the item keeps whatever values were assigned before
            // it.
            Logger2.error(TAG, "contactFixup() - Exception : ${e.message}")
        } finally {
            // Runs on success and failure alike, closing whichever contact the lookups returned.
            genericContact?.close()
        }
    }

    companion object {

        private const val TAG = "ExtensionList"

        /**
         * Returns null for null input; for example "+1 555-0100" becomes "15550100" before the
         * final TypeUtils.stripNonDigits pass.
         */
        fun normalizeNumber(phoneNumber: String?): String? {
            var normalizedNumber = phoneNumber
            if (normalizedNumber != null) {
                normalizedNumber = normalizedNumber.replace("\\s+".toRegex(), "")
                normalizedNumber = normalizedNumber.replace("+", "")
                normalizedNumber = normalizedNumber.replace("-", "")
                normalizedNumber = com.sydera.myids.util.TypeUtils.stripNonDigits(normalizedNumber)
            }
            return normalizedNumber
        }
    }

    /**
     * Looks up the contact infos for the given id and returns the name of the first one whose
     * number matches the given number, or an empty string.
     * @param id contact id to look up
     * @param number phone number to match
     * @return the matching name, or an empty string
     */
    private fun findContactName(id: Long, number: String): String {
        var contactName: String
        var infoList: ArrayList<ContactInfo>?


        infoList = null
        // Without an application context no lookup is made and the result is an empty string.
        val context: Context? = MyIDsApplication.context

        if (context != null) {
            infoList = ContactLookup.getContactPhoneNumbers(context, id)

        }

        contactName = ""
        if (infoList != null && infoList.size > 0) {
            if (infoList != null) {
                if (infoList.size > 0) {
                    if (infoList != null) {
                        for (info in infoList) {
                            if (info != null) {
                                var infoNumber = normalizeNumber(info.phoneNumber)
                                if (!TextUtils.isEmpty(infoNumber)) {
                                    infoNumber = infoNumber?.replace("-", "")
                                    if (infoNumber != null) {
                                        // Containment in either direction lets a number with or
                                        // without a prefix match, e.g. "+15550100" contains
                                        // "5550100".
                                        if (infoNumber.contains(number) || number.contains(infoNumber)) {
                                            // The first matching entry's label wins.
                                            contactName = info.label
                                            // A null or empty label is returned as an empty
                                            // string.
                                            if (TextUtils.isEmpty(contactName)) {
                                                contactName = ""
                                            }
                                            break
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return contactName
    }
}
