package com.sydera.myids.network.pushtest

import com.sydera.myids.network.ApiResult

/**
 * Has the server send a test push to the device.
 */
interface PushTestApi {
    suspend fun pushTest(requestModel: PushTestRequest): ApiResult<PushTestResponse>
}
