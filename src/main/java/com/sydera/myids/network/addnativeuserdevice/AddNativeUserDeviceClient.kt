/*
 * Registers a native user device with the backend and, on an HTTP 200 reply, posts the response
 * body to the default EventBus. addNativeUserDeviceApiCall launches on the IO scope and returns
 * early unless the current identity allows broadcast calling. Otherwise it builds the request and
 * awaits addNativeUserDevice, which turns the response or any thrown exception into an ApiResult
 * that is then logged on the main dispatcher.
 */
package com.sydera.myids.network.addnativeuserdevice

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import org.greenrobot.eventbus.EventBus

class AddNativeUserDeviceClient : AddNativeUserDeviceApi {
    private val tag = "AddNativeUserDeviceClient"
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls can still
     * launch on it.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)
    private var apiService = ApiServiceFactory.create()

    /**
     * All four request fields are forced non-null. A missing one throws before any network call,
     * and the catch turns it into an ERROR result with null data.
     */
    override suspend fun addNativeUserDevice(requestModel: AddNativeUserDeviceRequest) : ApiResult<AddNativeUserDeviceResponse> {
        return try {

            val response = apiService.addNativeUserDevice(
                requestModel.sipPassword!!,
                requestModel.deviceNumber!!,
                requestModel.identityNumber!!,
                requestModel.phoneNumber!!
            )
            // Only status 200 counts as success; any other code, even another 2xx, goes to
            // fromResponse.
            if (response.isSuccessful && response.code() == 200) {
                val responseBody = response.body()
                // The reply is stamped with the request's phone number before posting, so EventBus
                // subscribers see which number it belongs to.
                responseBody?.phoneNumber = requestModel.phoneNumber!!
                EventBus.getDefault().post(responseBody)
                return ApiResult(ApiResult.ResultStatus.SUCCESS, response.body()!!, "API response success")
            } else {
                return ApiResult.fromResponse(
                    response.message() ?: "",
                    response,
                    null
                )
            }
        } catch (e: Exception) {
            Logger.error(tag, "Error: ${e.message}")
            ApiResult(
                ApiResult.ResultStatus.ERROR,
                null,
                e.message

            )
        }
    }

    fun addNativeUserDeviceApiCall(
        identityNumber: String?,
        deviceNumber:String?,
        sipPassword:String?,
        phoneNumber:String,
    ){
        scope.launch{

            val identity =  MyIDsApplication.currentIdentity
            // A missing identity and a disabled flag log the same message and skip the request.
            if(identity == null){
                Logger.info(tag, "Call Handling Disabled - Not calling AddBroadCastCallExtNumber ADK")
                return@launch
            }

            // allowBroadcastCalling must be exactly true; null counts as disabled.
            if (MyIDsApplication.currentIdentity!!.allowBroadcastCalling != true) {
                Logger.info(tag, "Call Handling Disabled - Not calling AddBroadCastCallExtNumber ADK")
                return@launch
            } else {
                Logger.info(tag, "Call Handling enabled - calling AddBroadCastCallExtNumber ADK")
            }

            var addNativeUserDeviceRequest = AddNativeUserDeviceRequest(
                identityNumber = identityNumber,
                deviceNumber = deviceNumber,
                sipPassword = sipPassword,
                phoneNumber = phoneNumber
            )
            // The request goes through a newly constructed client with its own api service, not
            // this instance.
            val result = AddNativeUserDeviceClient().addNativeUserDevice(addNativeUserDeviceRequest)

            // A SUCCESS with null data logs nothing.
            withContext(Dispatchers.Main) {
                // Handle the result based on its status
                when (result.status) {
                    ApiResult.ResultStatus.SUCCESS -> {
                        val response = result.data
                        response?.let {
                            Logger.info(tag, "Response ret :"+response.ret+" desc "+response.desc)
                        }
                    }
                    ApiResult.ResultStatus.ERROR -> {
                        Logger.info(tag, "Fail")
                    }
                }
            }

        }

    }

}
