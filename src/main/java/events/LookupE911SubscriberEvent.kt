package events

/**
 * Posted with the answer of the E911 subscriber lookup: its code, the response body and where it
 * came from.
 */
class LookupE911SubscriberEvent {
    var code: String? = null
    var body: String? = null
    var source: String? = null
}
