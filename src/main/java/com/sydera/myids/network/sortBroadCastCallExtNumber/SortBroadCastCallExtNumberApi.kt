package com.sydera.myids.network.sortBroadCastCallExtNumber

import com.sydera.myids.network.ApiResult

/**
 * Reorders the broadcast-call extensions of an identity.
 */
interface SortBroadCastCallExtNumberApi {
    suspend fun sortBroadCastCallExtNumber(requestModel: SortBroadCastCallExtNumberRequest): ApiResult<SortBroadCastCallExtNumberResponse>
}
