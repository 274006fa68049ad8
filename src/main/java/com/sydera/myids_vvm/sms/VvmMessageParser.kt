/*
 * Turns raw SMS bytes into text for voicemail handling. filterVvmMessage decodes bytes as UTF-8
 * and passes on only text that begins with one of the two VVM prefixes, returning an empty string
 * otherwise. decodePdu parses a PDU with a fresh SmsPdu. It hands the user data to Gsm7BitDecoder
 * only when the data coding scheme equals SmsPdu.DEFAULT_ENCODING. The methods share no mutable
 * state, and both throw NullPointerException on null input through !!.
 */
package com.sydera.myids_vvm.sms

import java.io.UnsupportedEncodingException

object VvmMessageParser {
    /**
     * Decoding with a Charset replaces malformed sequences with U+FFFD instead of throwing.
     */
    @Throws(UnsupportedEncodingException::class)
    fun toUtf8String(data: ByteArray?): String {
        return String(data!!, Charsets.UTF_8)
    }

    /**
     * Both prefixes are matched case-sensitively at the very start of the decoded text.
     */
    private const val VVM_SYNC = "//VVM:SYNC:"
    private const val VVM_STATUS = "//VVM:STATUS:"
    @Throws(UnsupportedEncodingException::class)
     fun filterVvmMessage(data: ByteArray?): String {
        val strVvmMessage: String?
        strVvmMessage = toUtf8String(data)
        // Empty input decodes to an empty string and falls through to the empty result.
        if (!strVvmMessage.isNullOrEmpty()) {
            // For example, "//VVM:SYNC:x" is returned whole, while " //VVM:SYNC:x" with a leading
            // space gives "", because startsWith checks only offset 0.
            return if (strVvmMessage.startsWith(VVM_STATUS) || strVvmMessage.startsWith(VVM_SYNC)) {
                strVvmMessage
            } else ""
        }
        return ""
    }

    private val gsm_pdu = byteArrayOf(
        0x07.toByte(), 0x91.toByte(), 0x61.toByte(), 0x17.toByte(), 0x38.toByte(), 0x08.toByte(), 0x00.toByte(),
        0xF6.toByte(), 0x40.toByte(), 0x04.toByte(), 0xB1.toByte(), 0x01.toByte(), 0x01.toByte(), 0x00.toByte(),
        0x00.toByte(), 0x51.toByte(), 0x60.toByte(), 0x61.toByte(), 0x61.toByte(), 0x40.toByte(), 0x33.toByte(),
        0x04.toByte(), 0x1D.toByte(), 0x06.toByte(), 0x05.toByte(), 0x04.toByte(), 0x15.toByte(), 0x7B.toByte(),
        0x00.toByte(), 0x00.toByte(), 0xAF.toByte(), 0x97.toByte(), 0xD5.toByte(), 0xDA.toByte(), 0xD4.toByte(),
        0x4D.toByte(), 0xB3.toByte(), 0xCE.toByte(), 0xA1.toByte(), 0xAE.toByte(), 0x6C.toByte(), 0xEF.toByte(),
        0x35.toByte(), 0x85.toByte(), 0xD5.toByte(), 0xDD.toByte(), 0xB8.toByte(), 0x07.toByte(), 0x03.toByte()
    )

    private val default_pdu = byteArrayOf(
        0x07.toByte(), 0x91.toByte(), 0x91.toByte(), 0x07.toByte(), 0x73.toByte(), 0x96.toByte(), 0x38.toByte(),
        0xF0.toByte(), 0x44.toByte(), 0x0B.toByte(), 0x91.toByte(), 0x51.toByte(), 0x55.toByte(), 0x10.toByte(),
        0x10.toByte(), 0x32.toByte(), 0xF4.toByte(), 0x00.toByte(), 0x04.toByte(), 0x51.toByte(), 0x60.toByte(),
        0x61.toByte(), 0x11.toByte(), 0x25.toByte(), 0x41.toByte(), 0x8A.toByte(), 0x7F.toByte(), 0x06.toByte(),
        0x05.toByte(), 0x04.toByte(), 0x15.toByte(), 0x7B.toByte(), 0x00.toByte(), 0x00.toByte(), 0x2F.toByte(),
        0x2F.toByte(), 0x56.toByte(), 0x56.toByte(), 0x4D.toByte(), 0x3A.toByte(), 0x53.toByte(), 0x54.toByte(),
        0x41.toByte(), 0x54.toByte(), 0x55.toByte(), 0x53.toByte(), 0x3A.toByte(), 0x73.toByte(), 0x74.toByte(),
        0x3D.toByte(), 0x4E.toByte(), 0x3B.toByte(), 0x72.toByte(), 0x63.toByte(), 0x3D.toByte(), 0x30.toByte(),
        0x3B.toByte(), 0x64.toByte(), 0x6E.toByte(), 0x3D.toByte(), 0x31.toByte(), 0x35.toByte(), 0x35.toByte(),
        0x35.toByte(), 0x30.toByte(), 0x31.toByte(), 0x30.toByte(), 0x31.toByte(), 0x32.toByte(), 0x33.toByte(),
        0x34.toByte(), 0x3B.toByte(), 0x73.toByte(), 0x72.toByte(), 0x76.toByte(), 0x3D.toByte(), 0x32.toByte(),
        0x30.toByte(), 0x33.toByte(), 0x2E.toByte(), 0x30.toByte(), 0x2E.toByte(), 0x31.toByte(), 0x31.toByte(),
        0x33.toByte(), 0x2E.toByte(), 0x31.toByte(), 0x3B.toByte(), 0x75.toByte(), 0x3D.toByte(), 0x31.toByte(),
        0x35.toByte(), 0x35.toByte(), 0x35.toByte(), 0x30.toByte(), 0x31.toByte(), 0x30.toByte(), 0x39.toByte(),
        0x38.toByte(), 0x37.toByte(), 0x36.toByte(), 0x2F.toByte(), 0x6F.toByte(), 0x6D.toByte(), 0x74.toByte(),
        0x70.toByte(), 0x2F.toByte(), 0x30.toByte(), 0x2F.toByte(), 0x61.toByte(), 0x6D.toByte(), 0x72.toByte(),
        0x3B.toByte(), 0x69.toByte(), 0x70.toByte(), 0x74.toByte(), 0x3D.toByte(), 0x31.toByte(), 0x34.toByte(),
        0x33.toByte(), 0x3B.toByte(), 0x70.toByte(), 0x77.toByte(), 0x3D.toByte(), 0x58.toByte(), 0x58.toByte(),
        0x58.toByte(), 0x58.toByte(), 0x58.toByte(), 0x58.toByte(), 0x58.toByte(), 0x3B.toByte(), 0x70.toByte(),
        0x77.toByte(), 0x5F.toByte(), 0x6C.toByte(), 0x65.toByte(), 0x6E.toByte(), 0x3D.toByte(), 0x34.toByte(),
        0x2D.toByte(), 0x39.toByte(), 0x39.toByte(), 0x3B.toByte(), 0x70.toByte(), 0x6D.toByte(), 0x3D.toByte(),
        0x59.toByte(), 0x3B.toByte(), 0x67.toByte(), 0x6D.toByte(), 0x3D.toByte(), 0x42.toByte(), 0x3B.toByte()
    )

    fun decodePdu(data: ByteArray?): String {
        // A new instance per call matters because parse never resets dataCodingScheme, nor address
        // before an early return. A reused instance could therefore carry a previous message's
        // values.
        val sms = SmsPdu()
        val decoder = Gsm7BitDecoder()
        // Even if parse returns early, userData is the empty array it sets first. A scheme left at
        // 0 still routes that empty array to the decoder.
        sms.parse(data!!);
        var decodedMessage: String
        // Any other coding scheme yields an empty string rather than an exception.
        decodedMessage = if (sms.dataCodingScheme == SmsPdu.DEFAULT_ENCODING) { decoder.decode(sms.userData) } else "";
        return decodedMessage
    }

}
