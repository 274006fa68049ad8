package relationrange

/**
 * Body of the relation-range call.
 */
class RelationRangeRequest {
    var accountId: String? = null
    var phoneNumber: String? = null
    var deviceId: String? = null
    var identityNumber: String? = null
}
