package subscriber

/**
 * Parameters of the E911 subscriber lookup and delete calls; the provisioning XML rides in body or xml.
 */
class SubscriberLookupRequest {
    var userId: String? = null
    var password: String? = null
    var deviceNumber: String? = null
    var body: String? = null
    var xml: String? = null
}
