/*
 * Walks a raw SMS PDU with one forward offset, filling the service centre address, PDU type,
 * originating address, protocol identifier, data coding scheme and user data. Call parse before
 * reading address, dataCodingScheme or userData. On truncated input it returns early, with earlier
 * fields set and userData empty.
 */
package com.sydera.myids_vvm.sms

class SmsPdu {
    private var serviceCentreType = 0
    private var pduType = 0
    private var addressType = 0
    private var pid = 0

    var address: String? = null
        private set
    private var serviceCentreAddress: String? = null

    var dataCodingScheme = 0
        private set

    /**
     * Being lateinit, reading it before parse throws UninitializedPropertyAccessException.
     */
    lateinit var userData: ByteArray
        private set

    companion object {
        const val DEFAULT_ENCODING = 0
    }


    fun parse(pdu: ByteArray)
    {
        var pduOffset: Int
        var highNibble: Int
        var semiOctetDigits: Byte
        var addressLength: Byte
        var userDataBytes: Byte
        var pduLength: Byte

        // Set first so that every early return below leaves it initialised.
        userData = ByteArray(0)
        if (pdu.size < 2) return

        pduLength = pdu[0]
        pduOffset = 0

        // A zero first octet means there is no service centre address, so no type byte follows it.
        serviceCentreType = if (pduLength.toInt() != 0) pdu[1].toInt() else 0
        pduOffset += 1

        serviceCentreAddress = ""
        // Skip the type byte. The length octet counts it, so pduLength 3 reads two digit octets,
        // and 0x21, 0xF3 yields "123".
        if (pduLength.toInt() != 0) pduOffset += 1

        // Semi-octets: the low nibble is the first digit, 0xF pads an odd digit count
        for (i in 0 until pduLength - 1) {
            if (pduOffset >= pdu.size) return
            // The high nibble is the second digit of the pair.
            highNibble = (pdu[pduOffset].toInt() and 240) ushr 4
            semiOctetDigits = (pdu[pduOffset].toInt() and 15).toByte()
            pduOffset += 1
            serviceCentreAddress += (semiOctetDigits + '0'.code).toChar()
            if (highNibble != 15) serviceCentreAddress += (highNibble + '0'.code).toChar()
        }

        // PDU type, address length and address type must all be present
        if (pduOffset + 3 > pdu.size) return

        pduType = (pdu[pduOffset]).toInt()
        pduOffset += 1


        // Address length counts digits, not octets
        addressLength = pdu[pduOffset]
        pduOffset += 1

        addressType = ((pdu[pduOffset])).toInt()
        pduOffset += 1

        address = ""

        // Each digit decrements the count. A length octet of 0x80 or more is a negative Byte, so
        // no digits are read.
        while (addressLength > 0) {
            if (pduOffset >= pdu.size) return
            highNibble = (pdu[pduOffset].toInt() and 240) ushr 4
            semiOctetDigits = (pdu[pduOffset].toInt() and 15).toByte()
            pduOffset += 1
            address += (semiOctetDigits + '0'.code).toChar()
            addressLength--
            if (highNibble != 15) {
                address += (highNibble + '0'.code).toChar()
                addressLength--
            }
        }

        // Protocol identifier and data coding scheme must both be present.
        if (pduOffset + 2 > pdu.size) return

        pid = pdu[pduOffset].toInt()
        pduOffset += 1

        dataCodingScheme = pdu[pduOffset].toInt()
        pduOffset += 1

        // Skip the 7-octet timestamp and the user data length
        pduOffset += 7
        pduOffset += 1
        // With the indicator set, the first user data octet is the header length. Skipping it and
        // the header leaves only the body, so a header length of 5 skips 6 octets.
        if (hasUserDataHeaderIndicator()) {
            if (pduOffset >= pdu.size) return
            userDataBytes = pdu[pduOffset]
            pduOffset += 1

            pduOffset += (userDataBytes).toInt() and 0xFF
        }

        // The fixed skips above are unchecked, so an offset past the end is caught here.
        if (pduOffset > pdu.size) return
        userData = pdu.copyOfRange(pduOffset, pdu.size)

    }
    /**
     * Tests bit 6 of the PDU type, so 0x44 gives true and 0x04 gives false.
     */
    fun hasUserDataHeaderIndicator(): Boolean {
        return (pduType and 64) == 0x40 }
}
