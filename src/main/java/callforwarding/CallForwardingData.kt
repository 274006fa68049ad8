package callforwarding

/**
 * Forwarding setting stored on the server for an identity.
 */
class CallForwardingData {
    var status: String? = null
    var description: String? = null
    var number: String? = null

    /** The divert the server reports (its code and the active one) and the forwarding number. */
    var callDivert: Int = 0
    var activeCallDivert: String? = null
    var forwardingNumber: String? = null

    /** Filled in by the caller: whether forwarding is on, the divert as text, and a sync request. */
    var callForwardingActive: Boolean = false
    var callDivertValue: String? = null
    var doSync: Boolean = false
    private var timeout: Boolean = false
    private var notify: Boolean = true

    fun isTimeout(): Boolean? = timeout
    fun shouldNotify(): Boolean? = notify
}
