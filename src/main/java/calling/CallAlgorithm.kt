package calling

/**
 * Turns a dialed number into the call record to place (which number calls, which is called) and
 * hands it to the bound request.
 */
interface CallAlgorithm {
    fun bindRequest(request: RelationshipCallback)

    fun dial(number: String?, identity: Long, isConferanceNumber: Boolean)
}
