package com.sydera.myids.network.sync_relation

/**
 * Body of the relation sync call.
 */
class SyncRelationRequest {
    var deviceNumber: String? = null
    var sipPassword: String? = null
    var identityNumber: String? = null
}
