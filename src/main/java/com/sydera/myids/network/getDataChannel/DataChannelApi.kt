/*
 * Suspend contract that returns the server's inbound data channel record wrapped in an ApiResult.
 */
package com.sydera.myids.network.getDataChannel

import com.sydera.myids.network.ApiResult

interface DataChannelApi {

    suspend fun getDataChannel(requestModel: DataChannelRequest): ApiResult<DataChannelInfo>
}
