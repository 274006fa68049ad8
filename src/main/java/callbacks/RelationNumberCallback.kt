package callbacks

/**
 * Receives the relationship number to dial, once the database or the server has given it.
 */
interface RelationNumberCallback {
    fun onRelationNumberAvailable(relationNumber: String?)
}
