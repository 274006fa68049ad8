package broadcastcall

/**
 * Broadcast-call state after an update.
 */
class UpdateBroadcastCallRequest {
    var extension: String? = null
    var status: String? = null
    var number: String? = null
}
