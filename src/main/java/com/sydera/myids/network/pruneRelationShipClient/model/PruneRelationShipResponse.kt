/*
 * Plain holder; result is Int? so a missing value stays null instead of reading as 0.
 */
package com.sydera.myids.network.pruneRelationShipClient.model

/**
 * Relationships left after a prune.
 */
class PruneRelationShipResponse {
    var result: Int? = null
    var desc: String? = null
    var description: String? = null
    var items: List<com.sydera.myids.network.sync_relation.SyncRelationItem>? = null
}
