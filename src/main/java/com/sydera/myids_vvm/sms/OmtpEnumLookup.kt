package com.sydera.myids_vvm.sms

import com.sydera.myids_vvm.sms.OmtpConstants.OmtpStringValued

object OmtpEnumLookup {
    /**
     * Find a matching enum value for the given OmtpStringValued class OMTP string value.
     *
     * @throws IllegalArgumentException if no matching enum value could be found.
     */
    fun <T> fromOmtpString(omtpStringValue: String, enumClass: Class<T>?): T? where T : Enum<T>?, T : OmtpStringValued? {
        // The scan is linear, and when two constants share an OMTP value the first declared one
        // wins; a null enumClass throws NullPointerException.
        for (value in enumClass!!.enumConstants!!) {
            if (value!!.omtpValue().equals(omtpStringValue)) {
                return enumClass.cast(value)
            }
        }
        throw IllegalArgumentException("No matching enum value found for '" + omtpStringValue
                + "' in " + enumClass!!.simpleName)
    }
}
