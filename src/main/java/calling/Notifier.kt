package calling

/** Announces incoming calls to one registered callback. */
interface Notifier {
    fun register(request: RelationshipCallback)

    fun notifyCall(number: String?, identity: Long, isConferanceNumber: Boolean)
}
