package guest

/**
 * Guest number behind a relationship number.
 */
class GuestData {
    var returnCode: String? = null
    var description: String? = null
    var encodedGuestNum: String? = null
    var identityNumber: String? = null
}
