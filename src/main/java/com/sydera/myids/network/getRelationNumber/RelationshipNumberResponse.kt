package com.sydera.myids.network.getRelationNumber

/**
 * Relationship numbers of an account in the new model.
 */
class RelationshipNumberResponse {
    var errorCodeString: String? = null
    var description: String? = null
    var profileIdString: String? = null
    var highWaterMarkString: String? = null
    var items: List<com.sydera.myids.network.sync_relation.SyncRelationItem>? = null
}
