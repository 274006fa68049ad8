package guest

/**
 * Body of the get-guest call.
 */
class GuestRequest(
    var deviceNumber: String? = null,
    var sipPassword: String? = null,
    var relationship: String? = null
)
