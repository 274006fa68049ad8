package com.sydera.myids.util

import android.text.TextUtils
import logging2.Logger2
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

object TypeUtils {

    /**
     * Return true if the type code starts with 'T', 'Y' or '1'.
     * @param typeCode - The type code
     */
    fun isTypeCode(typeCode: String): Boolean {
        if (!TextUtils.isEmpty(typeCode)) {
            // Only the first character is checked, and it is upper-cased first, so "yes" and
            // "true" match while "no" does not.
            val firstChar = typeCode.toUpperCase(Locale.getDefault()).substring(0, 1)
            return firstChar.matches("[TY1]".toRegex())
        }
        return false
    }

    /**
     * Parse a date time using a specific format, padding
     * the time zone offset when needed.
     * @param enteredDateTz - The date in the format yyyy-MM-dd HH:mm:ss.SSS+TZ
     * @return - The time as a value.
     */
    fun parseDateTime(enteredDateTz: String): Long {
        var dateTz = enteredDateTz
        var value: Long = 0

        if (!TextUtils.isEmpty(dateTz)) {
            Logger2.verbose(TAG, "Parsing:$dateTz")

            // The date format is: 2017-11-25 18:11:06.530-04
            // The offset may be shorter than four digits,
            // so we detect this condition and pad it with zeros.
            val datePart = dateTz.substring(0, 11)
            val timePart = dateTz.substring(11)

            // Most countries are + hours, but west of GMT is -
            val hours = if (dateTz.contains("+")) "+" else "-"

            // "18:11:06-04" splits to ["18:11:06", "04"]; "18:11:06.530-04" splits to ["18:11:06",
            // "530", "04"]. Milliseconds are dropped when the string is rebuilt.
            val parts = timePart.split("[+.-]".toRegex()).toTypedArray()
            if (parts.size == 2) {
                while (parts[1].length < 4) {
                    // Zeros are appended on the right, so "04" becomes "0400" (hours then
                    // minutes), giving "2017-11-25 18:11:06-0400".
                    parts[1] += "0"
                }
                dateTz = datePart + parts[0] + hours + parts[1]
            }

            // The date format could be: 2017-11-25 18:11:06.530-5.00
            if (parts.size == 3) {
                while (parts[2].length < 4) {
                    parts[2] += "0"
                }
                dateTz = datePart + parts[0] + hours + parts[2]
            }

            Logger2.verbose(TAG, "Parsing modified:$dateTz")

            val dateFormat: SimpleDateFormat
            // Z expects a ±HHmm offset. Without a locale argument, the default locale is used.
            dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ")

            try {
                val date = dateFormat.parse(dateTz)
                value = date.time
                Logger2.verbose(TAG, "Got date time:" + dateFormat.format(date))
            } catch (e1: ParseException) {
                Logger2.error(TAG, "parseDateTimeTz ParseException:" + e1.message)
            } catch (e: Exception) {
                Logger2.error(TAG, "parseDateTimeTz exception:" + e.message)
            }
        }
        // 0 means the input was empty or failed to parse.
        return value
    }

    /**
     * Parse double value or use a default value.
     * @param doubleStr - The entered string value
     * @param defaultDouble - The default double value
     * @return - The parsed double or the default value.
     */
    fun parseDoubleOrDefault(doubleStr: String, defaultDouble: Double): Double {
        var value = defaultDouble
        if (!TextUtils.isEmpty(doubleStr)) {
            try {
                value = doubleStr.toDouble()
            } catch (e: NumberFormatException) {
                Logger2.warn(TAG, "Couldn't parse: $doubleStr", e)
            }

        }
        return value
    }

    /**
     * Parse float value or use a default value.
     * @param floatStr - The entered string value
     * @param defaultValue - The default float value
     * @return - The parsed float or the default value.
     */
    fun parseFloatOrDefault(floatStr: String, defaultValue: Float): Float {
        var value: Float = defaultValue
        if (!TextUtils.isEmpty(floatStr)) {
            try {
                value = floatStr.toFloat()
            } catch (e: NumberFormatException) {
                Logger2.warn(TAG, "Couldn't parse: $floatStr", e)
            }

        }
        return value
    }

    /**
     * Parse integer value or -1.
     * @param intStr - The entered string value
     * @return - The parsed int or -1.
     */
    fun parseIntValue(intStr: String): Int {
        if (!TextUtils.isEmpty(intStr)) {
            // Digits, commas and '-' survive. "$12" becomes "12", but "1,234" keeps its comma and
            // fails, returning -1.
            val digitsOnly = intStr.replace("[^0-9,-]".toRegex(), "")
            try {
                return Integer.parseInt(digitsOnly)
            } catch (e: NumberFormatException) {
                Logger2.warn(TAG, "Couldn't parse: $digitsOnly", e)
            }

        }
        return -1
    }

    /**
     * Parse integer value or use a default value.
     * @param intStr - The entered string value
     * @param defaultInt - The default int value
     * @return - The parsed int or the default value.
     */
    fun parseIntOrDefault(intStr: String, defaultInt: Int): Int {
        if (!TextUtils.isEmpty(intStr)) {
            // Stripping follows the same rule as parseIntValue. A string with no digits becomes
            // "", which makes parseInt throw, so the default is returned.
            val digitsOnly = intStr.replace("[^0-9,-]".toRegex(), "")
            try {
                return Integer.parseInt(digitsOnly)
            } catch (e: NumberFormatException) {
                Logger2.warn(TAG, "Couldn't parse: $digitsOnly", e)
            } catch (e: Exception) {
                Logger2.warn(TAG, "parseInt Couldn't parse: $digitsOnly", e)
            }

        }

        return defaultInt
    }


    /**
     * Parse long value or -1.
     * @param longStr - The entered string value
     * @return - The parsed long or -1.
     */
    fun parseLongValue(longStr: String): Long {
        var value: Long = -1
        if (!TextUtils.isEmpty(longStr)) {
            val digitsOnly = longStr.replace("[^0-9,-]".toRegex(), "")
            try {
                // If nothing survives stripping, parsing is skipped and -1 is kept.
                if (!TextUtils.isEmpty(digitsOnly)) {
                    value = java.lang.Long.parseLong(digitsOnly)
                }
            } catch (e: NumberFormatException) {
                Logger2.warn(TAG, "Couldn't parse: $digitsOnly", e)
            } catch (e: Exception) {
                Logger2.warn(TAG, "parseLong Couldn't parse: $digitsOnly", e)
            }

        }
        return value
    }

    /**
     * Parse long value or use a default value.
     * @param longStr - The entered string value
     * @param defaultLong - The default long value
     * @return - The parsed long or the default value.
     */
    fun parseLongOrDefault(longStr: String, defaultLong: Long): Long {
        if (!TextUtils.isEmpty(longStr)) {
            val digitsOnly = longStr.replace("[^0-9,-]".toRegex(), "")
            try {
                // "abc" strips to "", and parseLong throws on it, so the default is returned.
                return java.lang.Long.parseLong(digitsOnly)
            } catch (e: NumberFormatException) {
                Logger2.warn(TAG, "Couldn't parse: $digitsOnly", e)
            }

        }
        return defaultLong
    }

    /**
     * Parse a hex long value string.
     * @param hexLong - The hex value
     * @return - The long value or the default color value.
     */
    fun parseHexLong(hexLong: String): Long {
        // Returned when the input is empty or not valid hex. parseLong accepts an optional sign
        // but no "#" or "0x" prefix.
        var longValue: Long = -4491316L
        if (!TextUtils.isEmpty(hexLong)) {
            try {
                if (!TextUtils.isEmpty(hexLong)) {
                    longValue = java.lang.Long.parseLong(hexLong, 16)
                }
            } catch (e: NumberFormatException) {
                Logger2.warn(TAG, "Couldn't parse: $hexLong", e)
            }

        }
        return longValue
    }

    /**
     * Strip non-digits from string.
     * @param original - The string to check.
     * @return - Return string stripped of non-digits if necessary.
     */
    fun stripNonDigits(original: String): String {
        // Unlike the parse helpers, this also removes '-' and ',', so "-1,234" becomes "1234".
        return original.replace("[^\\d]".toRegex(), "")
    }

    /**
     * Given a variable number of long arguments, return a copy
     * of the values as a native long array.
     * @param longValues - The long values
     * @return - The long array.
     */
    fun copyLongArray(vararg longValues: Long): LongArray {
        val output = LongArray(longValues.size)
        for (i in longValues.indices) {
            output[i] = longValues[i]
        }

        return output
    }

    private const val TAG = "TypeUtils"
}
