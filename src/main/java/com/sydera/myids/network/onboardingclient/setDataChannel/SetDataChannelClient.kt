/*
 * Sends a data-channel update for an identity to the backend and broadcasts the outcome as a
 * DataChannelEvent. The request carries a chosen network type, or call mechanism.
 * callingSetDataChannelAPI is the fire-and-forget entry that launches setDataChannel on an IO
 * scope owned by this instance, and setDataChannel can also be awaited directly for its ApiResult.
 * The request is built on one of two paths: a service path that uses the caller's device number
 * and the app-wide version, and an identity path that reads number, password and settings from an
 * Identity. NetworkManager.callMechanismId serves as a shared pending override, read while
 * building the request and reset to -1 after a successful response.
 */
package com.sydera.myids.network.onboardingclient.setDataChannel

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.networkframework.NetworkManager
import com.sydera.myids.networkframework.request.RequestTypes.CallMechanisms.CallMechanism
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.setting.SettingsRegistry
import com.sydera.myids.util.TypeUtils
import datachannelmodel.DataChannelResponse
import com.sydera.myids.network.getDataChannel.DataChannelRequest
import app.events.DataChannelEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class SetDataChannelClient : SetDataChannelApi {

    private val TAG = "SetDataChannelClient"

    /**
     * Parent of every coroutine this client launches; cancelling it cancels all calls still
     * pending from callingSetDataChannelAPI.
     */
    val job = Job()
    val scope = CoroutineScope(Dispatchers.IO.plus(job))

    override fun callingSetDataChannelAPI(
        identity: Long,
        fixDefaultInbound: Boolean,
        deviceNumber: String?,
        fromService: Boolean?
    ) {

        // The ApiResult is dropped here, so callers of this entry learn the outcome only through
        // the EventBus event, which is posted only on success.
        scope.launch {
            setDataChannel(identity, fixDefaultInbound, deviceNumber, fromService)
        }
    }

    /**
     * identityORCallMechanism is used as a call mechanism code on the service path and as an
     * identity id on the other path.
     */
    suspend fun setDataChannel(
        identityORCallMechanism: Long,
        fixDefaultInbound: Boolean,
        deviceNumber: String?,
        fromService: Boolean?,
    ): ApiResult<DataChannelResponse> {
        return try {
            val identity = Identity()
            val dataChannelEvent = DataChannelEvent()
            val sipPassword: String?
            val appVersion: String?
            val forceWifi: Boolean?
            var networkType = "wifi"
            // Starts as the raw argument and is replaced by whichever source wins below; it
            // becomes the event's mechanismId.
            var callMechanismId: Long = identityORCallMechanism
            val dataChannelRequest = DataChannelRequest()
            val userProfile = MyIDsApplication.userSession?.profile
            Logger2.info("SetDataChannel", " fromService $fromService")
            if (fromService == true) {
                // On the service path fixDefaultInbound keeps networkType at "wifi" and leaves the
                // event's mechanismId unset.
                if (fixDefaultInbound) {
                    Logger2.info("SetDataChannel", "User Selected Wifi only, Wifi only is true")
                } else {
                    // -1 means no call mechanism is set on the network manager
                    if (NetworkManager.callMechanismId == -1L) {
                        // With no pending override the argument itself is the mechanism code;
                        // otherwise the NetworkManager value replaces it.
                        networkType = CallMechanism.fromCode(callMechanismId.toInt())
                    } else {
                        callMechanismId = NetworkManager.callMechanismId
                        networkType = CallMechanism.fromCode(callMechanismId.toInt())
                    }
                    dataChannelEvent.mechanismId = callMechanismId
                }
                sipPassword =  userProfile?.sipPassword
                appVersion =  MyIDsApplication.appVersion

                dataChannelRequest.networkType = networkType
                dataChannelRequest.deviceNumber = deviceNumber
                dataChannelRequest.appVersion = appVersion
                dataChannelRequest.sipPassword = sipPassword

            } else {
                // Only the id is set here; wifiOnly, callMechanismIn, defaultInboundCalling,
                // number and sipPassword are then read from this Identity.
                identity.identityId = callMechanismId
                Logger2.debug(TAG,"if wifiOnly: ${identity.wifiOnly}")
                if (identity.wifiOnly) {
                    Logger2.info("SetDataChannel", "User Selected Wifi only, Wifi only is true")
                } else {
                    if (NetworkManager.callMechanismId == -1L) {
                        // fixDefaultInbound uses the identity's stored inbound mechanism;
                        // otherwise "data" or "wifi" selects VOIP and any other text, including
                        // empty, selects TDM, while mechanismId still comes from callMechanismIn.
                        if (fixDefaultInbound) {
                            networkType = CallMechanism.fromCode(identity.callMechanismIn.toInt())
                            callMechanismId = identity.callMechanismIn
                        } else {
                            if (!TextUtils.isEmpty(identity.defaultInboundCalling) && (identity.defaultInboundCalling=="data" || identity.defaultInboundCalling=="wifi")) {
                                networkType = CallMechanism.fromCode(CallMechanism.VOIP.code)
                            } else {
                                networkType = CallMechanism.fromCode(CallMechanism.TDM.code)
                            }
                            callMechanismId = identity.callMechanismIn
                        }


                    } else {
                        callMechanismId = NetworkManager.callMechanismId
                        networkType = CallMechanism.fromCode(callMechanismId.toInt())
                    }
                    dataChannelEvent.mechanismId = callMechanismId
                }
                forceWifi =  userProfile?.forceWifi
                // forceWifi overrides the choice above: networkType becomes VOIP and the event
                // reports the identity's inbound mechanism, even when wifiOnly was true.
                if (forceWifi!!) {
                    networkType = CallMechanism.fromCode(CallMechanism.VOIP.code)
                    dataChannelEvent.mechanismId = identity.callMechanismIn
                }
                dataChannelRequest.networkType = networkType
                dataChannelRequest.deviceNumber = identity.number
                dataChannelRequest.appVersion = MyIDsApplication.appVersion
                dataChannelRequest.sipPassword = identity.sipPassword
            }


            val response: Response<DataChannelResponse> = ApiServiceFactory.create().postDataChannel(dataChannelRequest)

            if (response.isSuccessful && response.code() == 200) {
                val dataChannelResponse = response.body()!!
                dataChannelEvent.setSuccess(true)
                dataChannelEvent.responseId = dataChannelResponse.responseId!!
                // A negative timestamp, or the -1 fallback passed to the parser, marks the event
                // as timed out; it is still marked received.
                val timestamp = TypeUtils.parseIntOrDefault(dataChannelEvent.timestamp!!, -1)
                if (timestamp < 0) {
                    dataChannelEvent.setTimedOut(true)
                    Logger2.info(TAG, "Request timed out.")
                }
                dataChannelEvent.setReceived(true)
                // The stored inbound mechanism is updated only when an override was pending, no
                // fallback was applied and the identity has a row id above zero.
                if (NetworkManager.callMechanismId != -1L) {
                    if (!dataChannelEvent.isFallbackApplied) {
                        if (identity.rowId > 0) {
                            identity.callMechanismIn=NetworkManager.callMechanismId
                            identity.save(identity.rowId)
                        } else {
                            Logger2.info(TAG, "Identity did not found, fromService = $fromService")
                        }
                    }
                }
                // Clearing the override here keeps the next call from reusing it; this happens
                // only on success.
                NetworkManager.callMechanismId = -1L
                dataChannelEvent.responseCode = dataChannelResponse.responseCode
                // Posting through the main looper delivers the event to EventBus subscribers from
                // the main thread.
                Handler(Looper.getMainLooper()).post {
                    postResponseEvent(dataChannelEvent)
                }
                BackProcessorService.isUpdating = false
                SettingsRegistry.isIconUpdating = false
                identity.close()
                ApiResult.success(response.body()!!)
            } else {
                identity.close()
                // On an HTTP failure no event is posted, the updating flags stay as they were, and
                // any pending override in NetworkManager is kept.
                ApiResult.failure(response.message(), null, null)
            }

        } catch (e: Exception) {
            // Any exception, including one thrown by the !! reads above, ends here as a failure
            // carrying the exception, and no event is posted.
            ApiResult.failure("unable to process request", null, e)
        }

    }
    private fun postResponseEvent(event: DataChannelEvent) {
        EventBus.getDefault().post(event)
    }


}
