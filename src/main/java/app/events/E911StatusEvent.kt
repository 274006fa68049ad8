package app.events

/**
 * Posted when the E911 status of an identity has been read from the server.
 */
class E911StatusEvent {
    var message: String? = null
    var errorCode: String? = null
    var status: String? = null
    var timestamp: String? = null
    var rowId: Long = 0L
}
