/*
 * Sends a request that sets an SMS enable flag for a device number and turns the HTTP reply into
 * an ApiResult. setTDMSMSEnable builds a DecodeFormats request and calls the API service. An HTTP
 * 200 whose body code is "0" becomes a success, any other body code or HTTP failure becomes a
 * failure, and exceptions become ERROR. callSetTDMSmsEnable runs that call in a background scope
 * and logs the outcome on the main thread.
 */
package com.sydera.myids.network.setTDMSmsEnable

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger2
import callforwarding.SlsCallForwardingBody

class SetTDMSmsEnableClient : TdmsSmsEnableService {

    private val TAG = "SetTDMSmsEnableClient"
    private var apiService: ApiService2 = ApiServiceFactory.createService()
    val job = SupervisorJob()
    /**
     * Work runs on the IO dispatcher, and the SupervisorJob keeps one failing launch from
     * cancelling the scope or other launches; cancelling job stops them all.
     */
    val scope = CoroutineScope(Dispatchers.IO + job)

    override suspend fun setTDMSMSEnable(
        deviceNumber: String,
        sipPassword: String,
        number: String,
        enable: Boolean
    ): ApiResult<SlsCallForwardingBody> {
        return try {
            val decodeFormats = DecodeFormats()
            decodeFormats.deviceNumber = deviceNumber
            decodeFormats.sipPassword = sipPassword
            decodeFormats.number = number
            // The flag is sent as the string "true" or "false".
            decodeFormats.enable = enable.toString()

            val response = apiService.setTdmsSmsEnable(decodeFormats)

            if (response.isSuccessful && response.code() == 200) {
                Logger2.info(TAG, "setTDMSMSEnable result is: ${response.body()?.code}, desc: ${response.body()?.description}")
                // The body code is compared ignoring case, so "0" is the only success value.
                if (response.body()?.code.equals("0", true)) {
                    toResponse(response.body()!!, enable)
                } else {
                    ApiResult.failure(response.body()?.code!!, null, null)
                }
            } else {
                ApiResult.failure(response.message(), null, null)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "Error: ${e.message}")
            ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }

    fun callSetTDMSmsEnable(deviceNumber: String, sipPassword: String, number: String, enable: Boolean) {
        scope.launch {
            // The call runs on a new instance, which creates its own API service.
            val setTDMSmsEnableClient = SetTDMSmsEnableClient()
            val result = setTDMSmsEnableClient.setTDMSMSEnable(
                deviceNumber,
                sipPassword,
                number,
                enable
            )

            // Dispatch results to the main thread
            withContext(Dispatchers.Main) {
                // Only SUCCESS and ERROR are logged; any other status does nothing.
                when (result.status) {
                    ApiResult.ResultStatus.SUCCESS -> {
                        Logger2.debug(TAG, "Success")
                    }

                    ApiResult.ResultStatus.ERROR -> {
                        Logger2.debug(TAG, "Fail")
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Wraps the response body unchanged as a success.
     */
    private fun toResponse(
        tdmsmsEnableResponse: SlsCallForwardingBody,
        enable: Boolean
    ): ApiResult<SlsCallForwardingBody> {

        return ApiResult.success(
            tdmsmsEnableResponse
        )
    }
}
