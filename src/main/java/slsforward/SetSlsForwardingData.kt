package slsforward

/**
 * Answer of the set-forwarding call.
 */
class SetSlsForwardingData {
    var status: String? = null
    var message: String? = null
    var result: String? = null
    var number: String? = null
}
