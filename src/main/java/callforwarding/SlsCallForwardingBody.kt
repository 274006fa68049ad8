package callforwarding

/**
 * Answer of the call forwarding, hard transfer and TDM SMS calls.
 */
class SlsCallForwardingBody {
    var status: String? = null
    var code: String? = null
    var description: String? = null
    var number: String? = null
}
