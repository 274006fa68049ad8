package app.events

/**
 * Posted when the server has answered a block-list change.
 */
class CallerEvent {
    var ret: String? = null
    var desc: String? = null
    var action: String? = null
    var blockStatus: String? = null
}
