package response

/**
 * Answer of the WhatsApp thread calls.
 */
class WhatsappThreadResponse {
    var status: String? = null
    var code: String? = null
    var description: String? = null
    var threadId: String? = null
}
