/*
 * Requests guest device data for a data channel request and reports it as an ApiResult, passing
 * the raw response or the caught exception along on failure.
 */
package com.sydera.myids.network.tdmCall.getGuest

import com.sydera.myids.network.getDataChannel.DataChannelRequest
import responses.UserDeviceResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory

class GetGuestClient: GetGuestService {

    override suspend fun getGuest(request: DataChannelRequest): ApiResult<UserDeviceResponse> {
        return try {
            val response = ApiServiceFactory.getApiService().getGuest(request)
            if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                // Non-200 replies carry an empty message and hand over the whole response object.
                ApiResult.error("", response, null)
            }
        } catch (e: Exception) {
            ApiResult.error(e.message ?: "", null, e)
        }
    }
}
