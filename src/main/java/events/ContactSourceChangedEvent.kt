package events

/** Posted on the EventBus after an identity's contact source was switched. */
class ContactSourceChangedEvent(val identityId: Long, val contactSource: Int)
