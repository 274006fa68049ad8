/*
 * Sends one allow-ANI setting for an identity to the server and reports the outcome as an
 * ApiResult. The access token is read from the app settings on each call, then bundled with the
 * caller's value, identity and SIP password into the request. The request goes through an
 * ApiService2 that is built once when the client is created. An HTTP 200 gives SUCCESS with the
 * body, any other response gives an error carrying the response message, and a thrown exception is
 * logged and returned as ERROR with its message.
 */
package com.sydera.myids.network.setAllowANI

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class SetAllowAniClient : SetAllowAniService {
    private val tag = "SetAllowAniClient"
    private var apiService: ApiService2

    init {
        apiService = ApiServiceFactory.createApiService()
    }

    override suspend fun setAllowAni(value: String, identity: String, sipPassword: String): ApiResult<SetAllowAniResponse> {
        // Get the AccessToken
        val accessToken = MyIDsApplication.settings.token

        val setAllowAniRequest = SetAllowAniRequest(
            sipPwd = sipPassword,
            value = value,
            identity = identity,
            accessToken = accessToken
        )

        return try {
            val res = apiService.setAllowAni(setAllowAniRequest)

            if (res.isSuccessful && res.code() == 200) {
                // A null body makes the !! throw, and the catch below turns that into an ERROR
                // result.
                ApiResult(ApiResult.ResultStatus.SUCCESS, res.body()!!, null)
            } else {
                ApiResult.error<SetAllowAniResponse>(res.message(), null, null)
            }
        } catch (e: Exception) {
            Logger2.error(tag, "Error: ${e.message}")
            ApiResult<SetAllowAniResponse>(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }
}
