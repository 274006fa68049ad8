package com.sydera.myids.network.sync_relation

import com.sydera.myids.network.ApiResult

/**
 * Reads the relationships the server holds for a device.
 */
interface SyncRelationApi {
    suspend fun syncRelations(requestModel: SyncRelationRequest): ApiResult<SyncRelationResponse>
}
