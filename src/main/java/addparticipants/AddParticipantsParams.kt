/*
 * A mutable holder for the add-participants call: every field starts null and a caller sets only
 * the ones that call needs.
 */
package addparticipants

/**
 * Parameters of the add-participants call.
 */
class AddParticipantsParams {
    var chatId: String? = null
    var chatTitle: String? = null
    var token: String? = null
    var orgId: String? = null
    var phoneNumber: String? = null
    var countryCode: String? = null
    var userEmail: String? = null
    var isAdmin: Boolean? = null
    var timestamp: Long? = null
    var batchSize: Int? = null
}
