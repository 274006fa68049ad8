package responses

/**
 * Answer of the TDM get-guest call.
 */
class UserDeviceResponse {
    var status: String? = null
    var description: String? = null
    var guestNumber: String? = null
}
