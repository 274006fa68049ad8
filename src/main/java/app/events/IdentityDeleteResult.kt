package app.events

/**
 * The outcome of an identity deletion once the app has cleaned up after it.
 */
class IdentityDeleteResult {
    var code: String? = null
    var description: String? = null
    var reason: String? = null
}
