/*
 * Wraps two network calls, a password/OTP request and a device number update, as single-value
 * flows that run on the IO dispatcher. Each private call turns an HTTP 200 into a success result
 * that carries the response body. Any other reply has its error body parsed as
 * DeviceNumberResponse, and that body's data code is copied into a fresh response object that is
 * still marked success. On an exception, the password call returns an ERROR result, while the
 * device update returns success with code -1.
 */
package com.sydera.myids.onboarding.domain.usecases

import com.google.gson.Gson
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.DeviceNumberResponse
import com.sydera.myids.onboarding.domain.model.GetPwdRequest
import com.sydera.myids.onboarding.domain.model.OTPResponse
import com.sydera.myids.onboarding.domain.model.UpdateDeviceNumberRequest
import com.sydera.myids.onboarding.domain.model.UpdateDeviceResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import logging2.Logger2
import java.io.Reader

class UpdateDeviceNumberHandler {

    private val tag = "GetNewPWDADKHelper"

    /**
     * Collecting this flow runs getPwdApi once on Dispatchers.IO and emits its single result.
     */
    suspend fun getPWDAPICall(request: GetPwdRequest): Flow<ApiResult<OTPResponse>> = flow {
        emit(getPwdApi(request))
    }.flowOn(Dispatchers.IO)

    suspend fun updateDeviceNumber(request: UpdateDeviceNumberRequest): Flow<ApiResult<UpdateDeviceResponse>> = flow {
        emit(updateDeviceNumberApiCall(request))
    }.flowOn(Dispatchers.IO)


    /**
     * getPwd API call
     *
     */

    private suspend fun getPwdApi(inputParam: GetPwdRequest): ApiResult<OTPResponse> {
        try {
            val response = ApiServiceFactory.getApiService().getPwd(inputParam)
            if (response.isSuccessful) {
                // A successful status other than 200, such as 204, falls through to the error-body
                // parsing below.
                if (response.code() == 200) {
                    //get response
                    return ApiResult.success(response.body()!!)
                }
            }
            val pReader: Reader? = response.errorBody()?.charStream()
            val res = Gson().fromJson(pReader, DeviceNumberResponse::class.java)
            Logger2.log(tag, "getPwdAPI charStream: ${res.data?.code}")
            return ApiResult.success(OTPResponse().apply {
                // A missing data object or code maps to 0.
                this.code = res.data?.code?.toInt() ?: 0
            })

        } catch (e: Exception) {
            Logger2.log(tag, "Error: ${e.message}")
            // The exception message becomes the ERROR result's message, with no data.
            return ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }


    /**
     * updateDeviceNumber API call
     *
     */
    private suspend fun updateDeviceNumberApiCall(inputParam: UpdateDeviceNumberRequest): ApiResult<UpdateDeviceResponse> {

        try {
            val uResponse = ApiServiceFactory.getApiService().updateDeviceNumber(inputParam)
            // Both checks are combined here, so every non-200 reply takes the else branch.
            if (uResponse.isSuccessful && uResponse.code() == 200) {
                //get response
                return ApiResult.success(uResponse.body()!!)
            } else {
                val pReader: Reader? = uResponse.errorBody()?.charStream()
                val res = Gson().fromJson(pReader, DeviceNumberResponse::class.java)
                Logger2.log(tag, "getPwdAPI charStream: ${res.data?.code}")
                val data = UpdateDeviceResponse().apply {
                    this.code = res.data?.code?.toInt() ?: 0
                }
                return ApiResult.success(data)
            }
        } catch (e: Exception) {
            Logger2.log(tag, "Error: ${e.message}")
            var data = UpdateDeviceResponse().apply {
                // -1 marks a thrown exception, which is distinct from the 0 used when the error
                // body has no code.
                this.code = -1
            }
            return ApiResult.success(data)
        }
    }


}
