package app.events

/**
 * Posted when the server has answered the deletion of an identity: its code ("0" when deleted),
 * description and reason.
 */
class IdentityDeleteEvent {
    var code: String? = null
    var description: String? = null
    var reason: String? = null
}
