package com.sydera.myids.network.pruneRelationShipClient.model

/**
 * Body of the prune-relationship call.
 */
class PruneRelationShipRequest(
    var originatorMdsId: String? = null,
    var targetMdsId: String? = null
)
