package allowani

/**
 * Body of the read-caller-id call.
 */
class AllowAniRequest(
    var ani: String? = null,
    var sipPassword: String? = null,
    var identity: String? = null
)
