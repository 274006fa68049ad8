/*
 * Sends the device's GDPR suspension state to the server and republishes the reply as an event on
 * the main thread. gdprApiCall builds a GdprRequest from the current identity number, profile
 * name, organization id and device id, then calls callGdprApi on a fresh GdprClient from a
 * background coroutine. It then switches to Dispatchers.Main to post a GdprStatusEvent through
 * EventBus. callGdprApi turns the HTTP response into an ApiResult, with SUCCESS only for status
 * 200 and a logged ERROR result for exceptions.
 */
package com.sydera.myids.network.gdpr

import events.GdprStatusEvent
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.ResultStatus
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.setting.E911Activity
import com.sydera.myids.util.TypeUtils
import logging2.Logger2
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class GdprClient : GdprApi {
    private val tag = "GdprClient"
    private var apiService: ApiService2 = ApiServiceFactory.create()
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later gdprApiCall calls
     * can still start.
     */
    val job: CompletableJob = SupervisorJob()
    val scope:CoroutineScope = CoroutineScope(Dispatchers.Default+job)

    override suspend fun callGdprApi(request: GdprRequest): ApiResult<GdprResponse> {
        return try {
            val response = apiService.gdprRequest(request)
            // Error results built here, whether the reply is unsuccessful or has a code other than
            // 200, carry only the HTTP status message and no data.
            if (!response.isSuccessful)
                ApiResult.error(response.message(), null, null)
            else {
                when (response.code()) {
                    200 -> ApiResult(status = ResultStatus.SUCCESS, data = response.body()!!,
                            message = "API response success")
                    else -> ApiResult.error(response.message(), null, null)
                }
            }
        } catch (e: Exception) {
            Logger2.error(tag, "Error: ${e.message}")
            ApiResult(ResultStatus.ERROR, null, e.message)
        }
    }

    fun gdprApiCall(gdprSuspended : String?){
        scope.launch {
            val request = GdprRequest()
            val number = MyIDsApplication.currentIdentity?.number
            val profileNumber = MyIDsApplication.userSession?.profileDetails?.name
            val orgId = MyIDsApplication.userSession?.userProfile?.getConfigValue("organizationId")
            val deviceId = E911Activity.deviceId()
            request.setNumber(number)
            request.setProfileNumber(profileNumber)
            request.setOrgId(orgId)
            request.setGdprSuspended(gdprSuspended)
            request.setDeviceId(deviceId)

            // The call goes through a new GdprClient, so it uses that instance's own ApiService2
            // rather than the one held by this object.
            val gdprClient = GdprClient()
            val gdprResponse = gdprClient.callGdprApi(request)

            withContext(Dispatchers.Main) {
                when (gdprResponse.status) {
                    // Both statuses share one path because only the data matters: every error
                    // result from callGdprApi has null data, so the let block is skipped and no
                    // event is posted.
                    ResultStatus.SUCCESS, ResultStatus.ERROR -> {
                        gdprResponse.data?.let { gdprResponse ->
                            Logger2.info(tag, "GDPR Status Response ret :" + gdprResponse.status + " desc " + gdprResponse.description)
                            Logger2.debug(tag, "Calling adk for setting GDPR suspended state to: $gdprSuspended")
                            val gdprStatusEvent = GdprStatusEvent()
                            gdprStatusEvent.status = gdprResponse.status
                            gdprStatusEvent.description = gdprResponse.description
                            gdprStatusEvent.suspended = (gdprSuspended != null && TypeUtils.isTypeCode(gdprSuspended))
                            // A negative or non-numeric value needs a sync
                            if (TypeUtils.parseIntOrDefault(gdprStatusEvent.value!!,-1)<0) {
                                gdprStatusEvent.setSyncNeeded(true)
                            }
                            // The event is posted from the main dispatcher, so subscribers using
                            // posting-thread delivery run on the main thread.
                            EventBus.getDefault().post(gdprStatusEvent)

                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }
}
