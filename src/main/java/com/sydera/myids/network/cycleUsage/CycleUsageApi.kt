package com.sydera.myids.network.cycleUsage

import com.sydera.myids.network.ApiResult

/**
 * Reads the usage of the current billing cycle.
 */
interface CycleUsageApi {
    suspend fun getBroadcastCall(requestModel: CycleUsageRequest): ApiResult<CycleUsageResponse>
}
