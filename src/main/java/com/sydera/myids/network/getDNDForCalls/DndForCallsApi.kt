/*
 * Suspend contract that sends subscriber, token and value; the result wraps the stored state.
 */
package com.sydera.myids.network.getDNDForCalls

import com.sydera.myids.network.ApiResult

interface DndForCallsApi {

    suspend fun getDndForCalls(requestModel: DndForCallsRequest): ApiResult<DndForCallsResponse>
}
