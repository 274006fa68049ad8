package com.sydera.myids.network.message_api.threads_api

import com.sydera.myids.network.ApiResult
import response.ThreadResponse

/**
 * Reads one page of the message threads.
 */
interface GetThreadsApi {
    suspend fun getThreads(getThreadsRequest: GetThreadsRequest): ApiResult<ThreadResponse>
}
