package addparticipants

/**
 * Answer of the add-participants call.
 */
class AddParticipantsResponse {
    var count: Int? = null
    var message: String? = null
    var status: String? = null
}
