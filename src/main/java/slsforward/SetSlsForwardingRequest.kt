package slsforward

/**
 * Body of the set-forwarding call.
 */
class SetSlsForwardingRequest(
    var deviceNumber: String? = null,
    var sipPassword: String? = null,
    var identity: String? = null,
    var number: String? = null
)
