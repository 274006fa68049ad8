package callmodel

/**
 * Answer of the diagnostics create-call call.
 */
class CreateCallResponse {
    var status: String? = null
    var description: String? = null
    var callId: String? = null
}
