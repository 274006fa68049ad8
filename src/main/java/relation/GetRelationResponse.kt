package relation

/**
 * Relationship number the server holds for a guest number.
 */
class GetRelationResponse {
    var code: String? = null
    var description: String? = null
    var relationNumber: String? = null
}
