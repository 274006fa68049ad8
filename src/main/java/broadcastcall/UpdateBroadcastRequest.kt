package broadcastcall

/**
 * Body of the update-broadcast-call call.
 */
class UpdateBroadcastRequest(
    var identityNumber: String? = null,
    var sipPassword: String? = null,
    var deviceNumber: String? = null,
    var parallerStatus: String? = null
)
