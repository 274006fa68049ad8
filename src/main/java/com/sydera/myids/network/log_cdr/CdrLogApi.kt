/*
 * Suspend contract that uploads a LogCdrRequest and wraps the LogCdrResponse in an ApiResult.
 */
package com.sydera.myids.network.log_cdr

import com.sydera.myids.network.ApiResult

interface CdrLogApi {

    suspend fun sendCdrLog(requestModel: LogCdrRequest): ApiResult<LogCdrResponse>
}
