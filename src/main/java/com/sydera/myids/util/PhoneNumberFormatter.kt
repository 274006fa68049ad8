/*
 * Groups static helpers for phone numbers and emails: reading the device's own number, Regex
 * checks and stripping, an exact-match emergency list and a contact-name lookup. getPhoneNumber
 * relies on READ_PHONE_STATE and findContactName on MyIDsApplication.currentActivity;
 * normalizePhoneNumber and formatInternational delegate to DataCallUtils and NumberFormatter.
 */
package com.sydera.myids.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.contacts.model.ContactInfo
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.model.Identity
import logging2.Logger2
import phoneformat.NumberFormatter
import java.util.regex.Pattern

object PhoneNumberFormatter {
    private const val TAG = "PhoneUtil"

    /**
     * Attempts to return the users cell number, or an empty string.
     */
    fun getPhoneNumber(appContext: Context): String {
        val manager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var cellNumber = ""
        // Without the permission nothing is queried and "" is returned; a null line1Number also
        // becomes "".
        if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            cellNumber = manager.line1Number ?: ""
        }
        return cellNumber
    }

    fun normalizePhoneNumber(number: String?): String {
        // The !! throws NullPointerException for a null number.
        return DataCallUtils.normalizeNumber(number!!)
    }

    fun formatInternational(context: Context?, num: String?): String? {
        return NumberFormatter.formatInternational(context!!, num)
    }

    /**
     * Anchored at the start: any run of "+" then at least one digit, whatever follows, so "+1abc"
     * passes and "a1" fails.
     */
    fun isPhoneNumberPattern(number: String): Boolean {
        return "^\\+*([0-9]+)".toRegex().containsMatchIn(number)
    }

    /**
     * The second test accepts strings of only "+" and digits, including "" and "+", which the
     * pattern alone rejects.
     */
    fun isPhoneNumberLike(input: String): Boolean {
        return isPhoneNumberPattern(input) || !hasNonPhoneChars(input)
    }

    fun hasNonPhoneChars(phoneNumber: String): Boolean {
        val r = Regex("[^+0-9]")
        return r.containsMatchIn(phoneNumber)
    }

    fun hasNonDigits(input: String): Boolean {
        val r = Regex("[^0-9]")
        return r.containsMatchIn(input)
    }

    fun isValidEmail(email: String?): Boolean {
        val r = emailPattern.matcher(email)
        return r.find()
    }
    val emailPattern = Pattern.compile("^[A-Z0-9._%+-]+@[A-Z0-9.-]+\\.[A-Z]{2,6}$", Pattern.CASE_INSENSITIVE)

    /** number as the app stores and compares numbers: its digits only. */
    fun format(number: String?): String? = removeNonDigits(number)

    /**
     * null stays null; "+1 (20)" becomes "120", and removeNonPhoneChars would give "+120".
     */
    fun removeNonDigits(input: String?): String? {
        return input?.replace(Regex("[^0-9]"), "")
    }

    fun removeNonPhoneChars(input: String?): String? {
        return input?.replace(Regex("[^+0-9]"), "")
    }

    fun removeNonAlphanumeric(input: String?): String? {
        return input?.replace(Regex("[^a-zA-Z0-9]"), "")
    }

    /*  sanitizeName: removes spaces, hyphens and the characters in the range A-z. */

    fun sanitizeName(input: String?): String? {
        // Digits and punctuation outside the range, such as "." and "'", remain: "Ann-Lee 2"
        // becomes "2".
        return input?.replace("[ \\-A-z]".toRegex(), "")
    }

    fun isEmergencyNumber(number: String): Boolean {
        var sNumber = number
        // Plus signs and spaces are dropped, so "+ 112" is compared as "112"; an empty number
        // matches no entry.
        if (!TextUtils.isEmpty(sNumber)) {
            sNumber = number.replace("+", "").replace(" ", "")
        }
        Logger2.debug(TAG, "checking if Number isEmergencyNumber :$sNumber")
        val emergencyNumber = arrayOf(
            "1911911", "119", "129", "17", "911", "112", "113", "102", "000", "999", "211", "117", "110",
            "122", "190", "993", "132", "133", "123", "111", "106", "11", "101", "991", "1730", "22", "191", "114",
            "199", "100", "130", "103", "193", "997", "18", "66", "902", "1011", "118", "0000", "15", "105", "995",
            "10111", "115", "197", "155", "903", "901", "192", "194", "3545702112", "108", "988"
        )
        // Whole-string equality only: "0112" does not match "112".
        return emergencyNumber.any { it == sNumber }
    }

    /*
     * findContactName: returns a contact name for a given contact number.
     */

    fun findContactName(phone: String?, dcType:Long, id:Identity?, msgType:Long): String? {
        // Returns the label of the first contact whose number equals phone once both pass through
        // DataCallUtils.formatNumber; null with no current activity, no contacts or no match. id!!
        // throws if an activity is current but id is null.
        val c : Activity? = MyIDsApplication.currentActivity
        var pCache : ArrayList<ContactInfo>? = null
        if (c == null) {
            pCache = null
        } else {
            pCache  = ContactLookup.getContactPhoneNumbersForIdentity(c, msgType, id!!)
        }
        if (pCache != null && pCache.size > 0) {
            for (contact in pCache) {
                val contactName = contact.label
                val contactNumber = contact.phoneNumber
                if (DataCallUtils.formatNumber(phone) == DataCallUtils.formatNumber(contactNumber) ) {

                    Logger2.info(
                        TAG,
                        "Contact Number: " + contactNumber
                    )

                    Logger2.info(
                        TAG,
                        "Contact Label: " + contactNumber
                    )

                    return contactName
                }
            }
        } else {
            Logger2.info(TAG, "Contact object is not null & and size also >0")
        }
        return null
    }
}
