package getidentity

/**
 * An identity (line) as the backend keeps it: its number, name, SIP credentials and voicemail.
 */
class GetIdentityResponse {
    var code: String? = null
    var message: String? = null
    var number: String? = null
    var name: String? = null
    var sipUsername: String? = null
    var sipPassword: String? = null
    var smsCapable: Boolean? = null
    var voicemailAllowed: Boolean? = null
    var vvmEnabled: Boolean? = null

    fun details(): String = "code=$code number=$number name=$name smsCapable=$smsCapable"
}
