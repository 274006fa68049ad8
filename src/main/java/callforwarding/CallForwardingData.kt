package callforwarding

/**
 * Forwarding setting stored on the server for an identity.
 */
class CallForwardingData {
    var status: String? = null
    var description: String? = null
    var number: String? = null
}
