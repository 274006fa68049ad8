package bridgecall

/**
 * Answer of the bridge-call call.
 */
class BridgeCallResponse {
    var status: String? = null
    var description: String? = null
    var callId: String? = null
}
