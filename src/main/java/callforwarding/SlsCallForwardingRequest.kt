package callforwarding

/**
 * Body of the get-call-forwarding call.
 */
class SlsCallForwardingRequest {
    var deviceNo: String? = null
    var sipPassword: String? = null
    var identity: String? = null
}
