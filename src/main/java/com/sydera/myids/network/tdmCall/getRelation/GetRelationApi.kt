package com.sydera.myids.network.tdmCall.getRelation

import com.sydera.myids.network.getDataChannel.DataChannelRequest
import com.sydera.myids.network.ApiResult
import relation.GetRelationResponse

/**
 * Reads the relationship number for a guest number.
 */
interface GetRelationApi {
    suspend fun getRelation(request: DataChannelRequest): ApiResult<GetRelationResponse>
}
