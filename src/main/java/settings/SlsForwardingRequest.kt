package settings

/**
 * Body of the read-forwarding call.
 */
class SlsForwardingRequest(
    var sipPassword: String? = null,
    var deviceNumber: String? = null,
    var identity: String? = null,
    var number: String? = null
)
