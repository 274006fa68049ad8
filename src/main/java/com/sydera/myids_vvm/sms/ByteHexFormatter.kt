/*
 * Renders bytes as lowercase hex, two digits each (0x0A, 0xFF gives "0aff"); a formatting
 * exception is printed and yields null.
 */
package com.sydera.myids_vvm.sms

object ByteHexFormatter {
    fun toHexString(bytes: ByteArray): String? {
        try {
            val result = StringBuilder()
            for (b in bytes) {
                result.append(java.lang.String.format("%02x", b))
            }
            return result.toString()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            return null
        }
    }
}
