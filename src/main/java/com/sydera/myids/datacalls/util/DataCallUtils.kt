package com.sydera.myids.datacalls.util

import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import java.util.Locale

/**
 * Phone number forms used by calls, messages and contacts: dialable (digits, '+', '*', '#'),
 * E.164 ("+15551234567") and display ("(555) 123-4567"), in the device's country unless one is
 * given.
 */
object DataCallUtils {

    private val defaultRegion: String
        get() = Locale.getDefault().country.ifEmpty { "US" }

    /** Keeps '+', digits, '*' and '#' (letters become their keypad digits); "" for null. */
    @JvmStatic
    fun normalizeNumber(number: String?): String = if (number == null) "" else
        sanitizePhoneNumber(PhoneNumberUtils.stripSeparators(PhoneNumberUtils.convertKeypadLettersToDigits(number)))

    @JvmStatic
    fun normalize(number: String?): String = if (number == null) "" else normalizeNumber(number)

    /** The sender address of a message: a phone number normalized, an alphanumeric name as is. */
    @JvmStatic
    fun normalizeAddress(address: String?): String? {
        if (address == null) return null
        return if (address.any { it.isLetter() }) address else normalizeNumber(address)
    }

    /**
     * E.164 form in [region]: "+" and the country code before a national number (a NANP number of
     * 10 digits, or 11 with the leading 1; elsewhere one with the trunk '0'); other numbers (short
     * codes, '*' and '#' codes, already international) stay in their dialable form.
     */
    @JvmStatic
    fun toE164(number: String?, region: String? = null): String {
        if (TextUtils.isEmpty(number)) return ""
        val dialable = normalizeNumber(number!!)
        if (dialable.startsWith("+") || dialable.any { !it.isDigit() }) return dialable
        val code = getCountryCode(region ?: defaultRegion)
        return when {
            code.isEmpty() -> dialable
            code == "1" && dialable.length == 10 -> "+1$dialable"
            code == "1" && dialable.length == 11 && dialable.startsWith("1") -> "+$dialable"
            code != "1" && dialable.length > 6 && dialable.startsWith("0") -> "+" + code + dialable.substring(1)
            else -> dialable
        }
    }

    @JvmStatic
    fun formatNumber(number: String?): String = toE164(number)

    @JvmStatic
    fun formatNumber(number: String?, countryCode: String?): String = toE164(number, countryCode)

    @JvmStatic
    fun formatPhoneNumber(number: String?): String = toE164(number)

    @JvmStatic
    fun formatForRegion(number: String?, region: String?): String = toE164(number, region)

    /** The number the SIP and device dialers are given: E.164 where it parses. */
    @JvmStatic
    fun convertNumber(number: String): String = toE164(number)

    /**
     * E.164 with the leading '+', also for international numbers stored without it (more than 7
     * digits, no leading '0'); short and local numbers, numbers with a leading '0' and '*' or '#'
     * codes stay as [toE164] gives them.
     */
    @JvmStatic
    fun formatWithPlus(number: String): String {
        val e164 = toE164(number)
        return if (e164.length > 7 && e164.all { it.isDigit() } && !e164.startsWith("0")) "+$e164" else e164
    }

    /**
     * E.164 form again; [keepPlus] false gives it without the '+'.
     */
    @JvmStatic
    fun reformatNumber(number: String, keepPlus: Boolean): String {
        val e164 = toE164(number)
        return if (keepPlus) e164 else e164.removePrefix("+")
    }

    /** Display form in the device's country ("(555) 123-4567"); the input when it does not parse. */
    @JvmStatic
    fun toDisplayNumber(number: String?): String {
        if (TextUtils.isEmpty(number)) return ""
        return PhoneNumberUtils.formatNumber(number, defaultRegion) ?: number!!
    }

    @JvmStatic
    fun format(number: String?): String = toDisplayNumber(number)

    @JvmStatic
    fun formatDisplay(number: String?): String = toDisplayNumber(number)

    @JvmStatic
    fun formatForDisplay(number: String?): String = toDisplayNumber(number)

    /** Dial string: separators dropped, pause/wait characters kept. */
    @JvmStatic
    fun toDialString(number: String?): String = PhoneNumberUtils.stripSeparators(number ?: "") ?: ""

    @JvmStatic
    fun buildDialString(number: String?): String = toDialString(number)

    /** The national number without the country code of [defaultRegion]. */
    @JvmStatic
    fun getLocalNumber(number: String?): String {
        if (TextUtils.isEmpty(number)) return ""
        return removeCountryCode(number, false)
    }

    /**
     * Drops a leading "+<country code>" (or the bare country code of an 11-digit NANP number);
     * [isIncomingCallName] also drops a leading national '0'.
     */
    @JvmStatic
    fun removeCountryCode(number: String?, isIncomingCallName: Boolean): String {
        if (number == null) return ""
        val e164 = toE164(number)
        val code = getCountryCode(defaultRegion)
        var local = when {
            code.isNotEmpty() && e164.startsWith("+$code") -> e164.substring(code.length + 1)
            code == "1" && e164.length == 11 && e164.startsWith("1") -> e164.substring(1)
            else -> e164
        }
        if (isIncomingCallName) {
            local = local.removePrefix("0")
        }
        return local
    }

    /** Calling code of a region ("US" → "1"), "" when unknown. */
    @JvmStatic
    fun getCountryCode(region: String?): String {
        val r = (region ?: defaultRegion).uppercase(Locale.ROOT)
        return COUNTRY_CODES[r] ?: ""
    }

    /** Keeps only what a user may type into a number field: digits, '+', '*', '#'. */
    @JvmStatic
    fun sanitizePhoneNumber(input: String?): String =
        input?.filter { it.isDigit() || it == '+' || it == '*' || it == '#' } ?: ""

    @JvmStatic
    fun isValidPhoneNumber(number: String?): Boolean =
        !TextUtils.isEmpty(number) && PhoneNumberUtils.isGlobalPhoneNumber(number) &&
            normalizeNumber(number!!).count { it.isDigit() } in 3..15

    @JvmStatic
    fun isValidNumber(number: String?): Boolean = isValidPhoneNumber(number)

    /**
     * A guest number as the server stores it. Hidden values are not decoded; the value is given
     * back as stored.
     */
    @JvmStatic
    fun decode(encodedGuestNum: String?): String? = encodedGuestNum

    private val COUNTRY_CODES = mapOf(
        "US" to "1", "CA" to "1", "GB" to "44", "DE" to "49", "FR" to "33", "IN" to "91",
        "AU" to "61", "IT" to "39", "ES" to "34", "NL" to "31", "MX" to "52", "BR" to "55",
        "IE" to "353", "CH" to "41", "SE" to "46", "JP" to "81", "CN" to "86", "SG" to "65"
    )
}
