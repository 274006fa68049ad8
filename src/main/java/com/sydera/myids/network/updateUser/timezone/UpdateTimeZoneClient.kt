/*
 * Sends one time-zone update for an identity and device to the backend through the shared API
 * service, and wraps the outcome in an ApiResult. Any exception thrown while building or sending
 * the request is logged and turned into an error result that carries the exception. Otherwise the
 * parsed response comes back as success.
 */
package com.sydera.myids.network.updateUser.timezone

import timezonemodel.UpdateTimeZoneRequest
import timezonemodel.UpdateTimeZoneResponse
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class UpdateTimeZoneClient {
    private val TAG = "UpdateUsersClient"
    private var apiService: ApiService2 = ApiServiceFactory.createApiService()

    suspend fun updateTimeZone(identityNumber: String,deviceNumber: String, sipPassword : String, timeZone:String): ApiResult<UpdateTimeZoneResponse> {
        val response: UpdateTimeZoneResponse

        try {
            // The request constructor takes the SIP password before the device number, so its
            // argument order differs from this method's parameters.
            val updateTimeZoneRequest =
                UpdateTimeZoneRequest(identityNumber, sipPassword, deviceNumber, timeZone)

            response = apiService.updateTimeZone(updateTimeZoneRequest)

        } catch (e: Exception) {
            Logger2.error(TAG, e.message)
            e.printStackTrace()
            // The message string is empty, so callers must read the attached exception for the
            // cause.
            return ApiResult.error("", null, e)
        }

        return try {
            ApiResult.success(response)
        } catch (e: Exception) {
            Logger2.error(TAG, e.message)
            e.printStackTrace()
            ApiResult.error("", null, e)
        }
    }
}
