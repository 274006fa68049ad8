/*
 * Fetches the extension number for an identity. The identity is loaded by its id so that its
 * number can go in the request along with the device number and password. The HTTP response
 * becomes a SUCCESS or ERROR ApiResult, and exceptions become an ERROR carrying their message.
 */
package com.sydera.myids.network.getBcCallExtensionNumber

import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import java.net.HttpURLConnection
import logging2.Logger2

class GetBcCallExtNumberClient : GetBcCallExtNumberService {

    private val TAG = "GetBcCallExtNumberClient"
    private var apiService: ApiService2 = ApiServiceFactory.createApiService()

    override suspend fun getBcCallExtensionNumber(identityNumber: Long, deviceNumber: String, sipPassword: String): ApiResult<BcCallExtNumberResponse> {
        val identity = Identity()
        // This runs before the try, so a failure while loading is not caught here.
        identity.load(identityNumber)

        val request = BcCallExtNumberRequest()
        request.setDeviceNumber(deviceNumber)
        request.setSipPassword(sipPassword)
        request.setIdentityNumber(identity.number)

        try {
            val result = apiService.getBcCallExtensionNumber(request)
            // Both checks must pass: a 204 response is successful but not 200, so it falls to the
            // ERROR branch.
            if (result.isSuccessful && result.code() == HttpURLConnection.HTTP_OK) {
                return ApiResult(ApiResult.ResultStatus.SUCCESS, result.body()!!, "API response success")
            }
            return ApiResult(ApiResult.ResultStatus.ERROR, result.body()!!, "API response Fails")
        } catch (e: Exception) {
            Logger2.log(TAG, "Error: ${e.message}")
            return ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }
}
