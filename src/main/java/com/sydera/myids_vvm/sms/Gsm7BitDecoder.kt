/*
 * Turns packed 7-bit SMS user data into text. decode walks the bit stream one septet at a time and
 * pulls each 7-bit value out of one or two bytes. It looks the value up in the base alphabet, or
 * in the extension map when the previous septet was the escape code.
 */
package com.sydera.myids_vvm.sms

/**
 * Unpacks GSM 03.38 7-bit user data (septets packed into octets, low bits first) and maps it
 * through the default alphabet and its escape extension table.
 */
class Gsm7BitDecoder {
    fun decode(userData: ByteArray?): String {
        if (userData == null) return ""
        // Counts the whole septets the bytes hold: for example, 7 bytes give 56/7 = 8 septets and
        // 8 bytes give 64/7 = 9.
        val septets = userData.size * 8 / 7
        val out = StringBuilder(septets)
        var escaped = false
        for (i in 0 until septets) {
            val bit = i * 7
            val byteIndex = bit / 8
            val shift = bit % 8
            var value = (userData[byteIndex].toInt() and 0xFF) ushr shift
            // Shift 0 or 1 keeps all 7 bits inside one byte, while larger shifts borrow the low
            // bits of the next byte; septet 1, for example, starts at bit 7, taking one bit from
            // byte 0 and six from byte 1.
            if (shift > 1 && byteIndex + 1 < userData.size) {
                value = value or ((userData[byteIndex + 1].toInt() and 0xFF) shl (8 - shift))
            }
            value = value and 0x7F
            if (escaped) {
                // Escaped values missing from the extension map come out as a space, and an escape
                // in the last septet adds nothing.
                out.append(EXTENSION[value] ?: ' ')
                escaped = false
            } else if (value == 0x1B) {
                escaped = true
            } else {
                out.append(ALPHABET[value])
            }
        }
        return out.toString()
    }

    companion object {
        private const val ALPHABET =
            "@\u00a3\$\u00a5\u00e8\u00e9\u00f9\u00ec\u00f2\u00c7\n\u00d8\u00f8\r\u00c5\u00e5" +
            "\u0394_\u03a6\u0393\u039b\u03a9\u03a0\u03a8\u03a3\u0398\u039e\u001b\u00c6\u00e6\u00df\u00c9" +
            " !\"#\u00a4%&'()*+,-./0123456789:;<=>?" +
            "\u00a1ABCDEFGHIJKLMNOPQRSTUVWXYZ\u00c4\u00d6\u00d1\u00dc\u00a7" +
            "\u00bfabcdefghijklmnopqrstuvwxyz\u00e4\u00f6\u00f1\u00fc\u00e0"

        private val EXTENSION = mapOf(
            0x0A to '\u000c', 0x14 to '^', 0x28 to '{', 0x29 to '}', 0x2F to '\\',
            0x3C to '[', 0x3D to '~', 0x3E to ']', 0x40 to '|', 0x65 to '\u20ac'
        )
    }
}
