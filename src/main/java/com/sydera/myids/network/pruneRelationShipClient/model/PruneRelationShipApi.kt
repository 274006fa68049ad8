package com.sydera.myids.network.pruneRelationShipClient.model

import com.sydera.myids.network.ApiResult

/**
 * Prunes relationships on the server, in the new and the old model.
 */
interface PruneRelationShipApi {
    suspend fun createPruneRelationShip(requestModel: NewPruneRelationShipRequest): ApiResult<PruneRelationShipResponse>

    suspend fun pruneRelationShip(requestModel: PruneRelationShipRequest): ApiResult<PruneRelationShipResponse>
}
