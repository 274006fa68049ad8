package settings

/**
 * Body of the set-do-not-disturb call.
 */
class DoNotDisturbRequest(
    var sipPassword: String? = null,
    var deviceNumber: String? = null,
    var identity: String? = null,
    var dndValue: String? = null
)
