package com.sydera.myids.util

/**
 * Reads the parts of a line's number range. A range start such as 15551230000 is a fixed prefix
 * (1555123) followed by a block of zeros that the numbers of the range fill in.
 */
object PhoneNumberParser {
    /**
     * The length of the block of trailing zeros that follows the prefix of rangeStart, counted from
     * the end; -1 when rangeStart has no such block (it does not end in 0 or is all zeros).
     */
    @JvmStatic
    fun indexOfPrefix(rangeStart: String?): Int {
        if (rangeStart.isNullOrEmpty()) {
            return -1
        }
        val prefixEnd = rangeStart.trimEnd('0').length
        return if (prefixEnd == 0 || prefixEnd == rangeStart.length) -1 else rangeStart.length - prefixEnd
    }
}
