package com.sydera.myids.network.tdmCall.getGuest

import com.sydera.myids.network.getDataChannel.DataChannelRequest
import com.sydera.myids.network.ApiResult
import responses.UserDeviceResponse

/**
 * Reads the guest number of a relationship for a call over the device's line.
 */
interface GetGuestService {
    suspend fun getGuest(request: DataChannelRequest): ApiResult<UserDeviceResponse>
}
