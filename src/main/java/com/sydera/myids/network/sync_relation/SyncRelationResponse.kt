package com.sydera.myids.network.sync_relation

/**
 * Relationships the server holds for a device.
 */
class SyncRelationResponse {
    var result: Int? = null
    var description: String? = null
    var items: ArrayList<SyncRelationItem>? = null
}
