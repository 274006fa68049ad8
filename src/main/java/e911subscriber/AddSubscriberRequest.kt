package e911subscriber

/**
 * Parameters of the E911 add-subscriber call.
 */
class AddSubscriberRequest {
    var userId: String? = null
    var password: String? = null
    var device: String? = null
    var e911PersonalInfo: String? = null
}
