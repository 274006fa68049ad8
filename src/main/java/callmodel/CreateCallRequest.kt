package callmodel

/**
 * Body of the diagnostics create-call call.
 */
class CreateCallRequest(
    var userID: String? = null,
    var password: String? = null,
    var fromNumber: String? = null,
    var toNumber: String? = null,
    var deviceNumber: String? = null
)
