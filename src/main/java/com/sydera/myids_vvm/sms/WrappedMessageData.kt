/*
 * Holds the fields of one parsed OMTP message and converts a field's text on request into an enum
 * constant, an integer, a string or epoch milliseconds. Each getter looks the field up by its key.
 * An absent field gives null, while a value that cannot be converted is rethrown as a
 * WrappedMessageException carrying the field and the offending value. Dates are read with the
 * DateFormat supplied at construction.
 */
package com.sydera.myids_vvm.sms

import android.util.Log
import com.sydera.myids_vvm.sms.OmtpConstants.MessageField
import com.sydera.myids_vvm.sms.OmtpConstants.OmtpStringValued
import java.text.DateFormat
import java.text.ParseException

class WrappedMessageData(keyValues: Map<String?, String?>?, dateFormat: DateFormat) {
    private val fields: MutableMap<String?, String?>
    private val dateFormat: DateFormat

    init {
        // Copies the map, so later changes to the caller's map do not affect these fields.
        this.fields = HashMap<String?, String?>(keyValues)
        this.dateFormat = dateFormat
    }

    @Throws(WrappedMessageException::class)
    fun <T> getEnum(field: MessageField, enumClass: Class<T>?): T?
            where T : Enum<T>?, T : OmtpStringValued? {
        val fieldValue: String? = fields.get(field.getKey())
        if (fieldValue == null) {
            return null
        }
        try {
            Log.d("WrappedMessage","Check value..."+fieldValue!!)
            // An IllegalArgumentException from the lookup is rethrown below together with the
            // field and its value.
            return OmtpEnumLookup.fromOmtpString(fieldValue, enumClass)
        } catch (e: IllegalArgumentException) {
            throw WrappedMessageException(field, fieldValue, e)
        }
    }

    @Throws(WrappedMessageException::class)
    fun getRawString(field: MessageField, enumClass: Class<*>?): String? {
        return fields.get(field.getKey())
    }

    @Throws(WrappedMessageException::class)
    fun getInteger(field: MessageField): Int? {
        val fieldValue: String? = fields.get(field.getKey())
        if (fieldValue == null) {
            return null
        }
        try {
            // Integer.decode accepts "0x" or "#" hex and leading-zero octal, so "010" gives 8 and
            // "0x1F" gives 31. A NumberFormatException is wrapped below.
            return Integer.decode(fieldValue)
        } catch (e: RuntimeException) {
            throw WrappedMessageException(field, fieldValue, e)
        }
    }

    fun getString(field: MessageField): String? {
        return fields.get(field.getKey())
    }

    @Throws(WrappedMessageException::class)
    fun getTimeMillis(field: MessageField): Long? {
        val fieldValue: String? = fields.get(field.getKey())
        if (fieldValue == null) {
            return null
        }
        try {
            // DateFormat.parse reads from the start of the value and throws ParseException when no
            // date can be read there.
            return dateFormat.parse(fieldValue).getTime()
        } catch (e: ParseException) {
            throw WrappedMessageException(field, fieldValue, e)
        }
    }

    override fun toString(): String {
        return "WrappedMessageData [mFields=" + fields + "]"
    }
}
