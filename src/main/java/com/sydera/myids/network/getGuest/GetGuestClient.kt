/*
 * Fetches guest data for a device number, SIP password and relationship through the API service.
 * It wraps the response in a success result and turns any exception into a logged error result
 * instead of letting it propagate.
 */
package com.sydera.myids.network.getGuest

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import guest.GuestData
import guest.GuestRequest
import logging2.Logger2

class GetGuestClient : GetGuestApi {
    private var apiService: ApiService2 = ApiServiceFactory.createApiService()
    private val tag = "GetGuestClient"

    override suspend fun getGuest(
        deviceNumber: String?,
        sipPassword: String?,
        relationship: String?
    ): ApiResult<GuestData> {
        // Building the request is inside the try too, so a failure there also becomes an error
        // result.
        return try {
            val guestRequest =
                GuestRequest(deviceNumber, sipPassword, relationship)
            ApiResult.success(apiService.getGuest(guestRequest))

        } catch (e: Exception) {
            Logger2.e(tag, e.message)
            e.printStackTrace()
            ApiResult.error("", null, e)
        }
    }
}
