package getidentity

/**
 * An identity (line) as the backend keeps it: its number, name and SIP credentials.
 */
class GetIdentityResponse {
    var code: String? = null
    var message: String? = null
    var number: String? = null
    var name: String? = null
    var sipUsername: String? = null
    var sipPassword: String? = null
    var smsCapable: Boolean? = null

    fun details(): String = "code=$code number=$number name=$name smsCapable=$smsCapable"
}
