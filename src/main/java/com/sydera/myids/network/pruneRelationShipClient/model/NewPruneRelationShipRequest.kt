package com.sydera.myids.network.pruneRelationShipClient.model

/**
 * Parameters of the new-model prune-relationship call.
 */
class NewPruneRelationShipRequest(
    var originatorMdsId: String? = null,
    var originatorCountryCode: String? = null,
    var targetMdsId: String? = null,
    var targetCountryCode: String? = null
)
