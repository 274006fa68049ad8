/*
 * Fetches an identity's data channel from the server and rewrites that identity's inbound and
 * outbound call mechanism settings to match. getDataChannelAPI runs on a main-dispatcher
 * coroutine. It loads the identity, waits for the background update flag to clear, and calls
 * getDataChannel through the API service. A successful result goes to applyDataChannelSettings,
 * which changes and saves the identity, may ask SetDataChannelClient to push settings back, and
 * ends by posting a DataChannelEvent on the default EventBus. BackProcessorService.isUpdating is
 * shared state that this class both polls and clears.
 */
package com.sydera.myids.network.getDataChannel

import android.text.TextUtils
import app.events.DataChannelEvent
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelClient
import com.sydera.myids.networkframework.request.RequestTypes.CallMechanisms.CallMechanism
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.setting.SettingsRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

class GetDataChannelClient: DataChannelApi {
    private val TAG = "GetDataChannelClient"
    /**
     * Created once per client instance; every getDataChannel call on this instance goes through
     * it.
     */
    private var apiService: ApiService2 = ApiServiceFactory.create()
    /**
     * With a SupervisorJob, a failing coroutine launched in scope does not cancel its siblings;
     * coroutines in scope start on the main thread.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * Applies the data channel settings to the identity, saves it and posts the result as an event.
     *
     * @param data The data channel information returned by the server.
     * @param identity The Identity object to apply the data channel settings to.
     */
    private fun applyDataChannelSettings(
        data: DataChannelInfo,
        identity: Identity
    ) {
        // The event is created first so that both the success and the error branch post it;
        // flagged and number are set whatever the outcome.
        val event = DataChannelEvent()
        event.flagged = true
        event.number = data.number

        // Only status "0" applies settings; any other status, including null, posts an error event
        // that carries just the number.
        if (TextUtils.equals(data.status, "0")) {
            // Update the feature pack and call mechanism
            val callMech: String = data.inboundDataChannel!!
            Logger2.v(TAG, "inboundDataChannel: $callMech")

            if (TextUtils.equals(callMech, "wifi")) {
                Logger2.v(TAG, "inbound call mechanism is Wifionly ")
                // Wi-Fi-only is kept only when data is allowed in both directions; otherwise the
                // identity falls back to its stored defaults and the result is pushed to the
                // server.
                if (identity.outboundCallsAllowData && identity.inboundCallsAllowData) {
                    identity.wifiOnly = true
                } else {
                    Logger2.v(TAG, "Feature pack is not allowing in/out bound data calls")
                    identity.wifiOnly = false

                    // For example, defaultOutboundCalling "data" gives callMechanismOut 1, and
                    // "minutes" gives 0. A default that matches none of wifi, data or minutes
                    // leaves the field unchanged.
                    val defOut: String = identity.defaultOutboundCalling!!
                    var mech: String? = null

                    Logger2.l(TAG, "default outbound: $defOut")

                    if (TextUtils.equals(defOut, "wifi") || TextUtils.equals(defOut, "data")) {
                        identity.callMechanismOut = 1L
                    }
                    if (TextUtils.equals(defOut, "minutes")) {
                        identity.callMechanismOut = 0L
                    }

                    val defIn: String = identity.defaultInboundCalling!!
                    Logger2.l(TAG, "default inbound: $defIn")

                    if (TextUtils.equals(defIn, "wifi") || TextUtils.equals(defIn, "data")) {
                        mech = "0"
                        // The inbound value is read from the registry's index-value table:
                        // position 0 for wifi or data, position 1 for minutes. So
                        // defaultInboundCalling "minutes" stores valueAt(1).
                        identity.callMechanismIn = SettingsRegistry.getIndexValueTable().valueAt(mech.toInt())
                    }
                    if (TextUtils.equals(defIn, "minutes")) {
                        mech = "1"
                        identity.callMechanismIn = SettingsRegistry.getIndexValueTable().valueAt(mech.toInt())
                    }

                    identity.save(identity.rowId)

                    // Call the set data channel API
                    val setDataChannelClient = SetDataChannelClient()
                    // The push back to the server happens only in these fallback paths, not when
                    // the server's mechanism is accepted as sent.
                    setDataChannelClient.callingSetDataChannelAPI(identity.rowId, true)
                }
            } else if (TextUtils.equals(callMech, CallMechanism.TDM.toString())) {
                Logger2.v(TAG, "id in call mech set to TDM")
                // TDM sets inbound to 0 and turns Wi-Fi-only off; nothing is saved or pushed here,
                // and the save after the branches persists it.
                identity.callMechanismIn = 0L
                if (identity.wifiOnly) {
                    identity.wifiOnly = false
                }
            } else if (!TextUtils.equals(callMech, CallMechanism.VOIP.toString())) {
                Logger2.v(TAG, "id in call mech set to BOTH")
                // When fallback is allowed, inbound becomes 2. Otherwise inbound comes from the
                // default, as in the wifi branch, but callMechanismOut is not touched.
                if (identity.inboundCallsAllowFallback) {
                    identity.callMechanismIn = 2L
                } else {
                    val defIn: String = identity.defaultInboundCalling!!
                    Logger2.l(TAG, "default inbound: $defIn")

                    if (TextUtils.equals(defIn, "wifi") || TextUtils.equals(defIn, "data")) {
                        val mech = "0"
                        identity.callMechanismIn = SettingsRegistry.getIndexValueTable().valueAt(mech.toInt())
                    }
                    if (TextUtils.equals(defIn, "minutes")) {
                        val mech = "1"
                        identity.callMechanismIn = SettingsRegistry.getIndexValueTable().valueAt(mech.toInt())
                    }

                    identity.save(identity.rowId)

                    // Call the set data channel API
                    val setDataChannelClient = SetDataChannelClient()
                    setDataChannelClient.callingSetDataChannelAPI(identity.rowId, true)
                }
            } else {
                Logger2.v(TAG, "id in call mech set to SIP")
                // When data is allowed, inbound becomes 1 and Wi-Fi-only is cleared; otherwise the
                // same default-based fallback runs.
                if (identity.inboundCallsAllowData) {
                    identity.callMechanismIn = 1L
                    if (identity.wifiOnly) {
                        identity.wifiOnly = false
                    }
                } else {
                    val defIn: String = identity.defaultInboundCalling!!
                    Logger2.l(TAG, "default inbound: $defIn")

                    if (TextUtils.equals(defIn, "wifi") || TextUtils.equals(defIn, "data")) {
                        val mech = "0"
                        identity.callMechanismIn = SettingsRegistry.getIndexValueTable().valueAt(mech.toInt())
                    }
                    if (TextUtils.equals(defIn, "minutes")) {
                        val mech = "1"
                        identity.callMechanismIn = SettingsRegistry.getIndexValueTable().valueAt(mech.toInt())
                    }

                    identity.save(identity.rowId)

                    // Call the set data channel API
                    val setDataChannelClient = SetDataChannelClient()
                    setDataChannelClient.callingSetDataChannelAPI(identity.rowId, true)
                }
            }

            // Save the identity and fill in the event
            try {
                // This save covers the branches that did not save; fallback paths therefore save
                // twice. If the save throws, the event is still posted, but error and status are
                // not set by this method.
                identity.save(identity.rowId)
                event.callMechanism = identity.callMechanismIn
                event.error = false
                event.status = data.status
            } catch (e: Exception) {
                Logger2.c(TAG, "Exception :" + e.message)
            }
        } else {
            event.error = true
            event.number = data.number
        }
        // Posted from the caller's thread, which is the main thread when reached through
        // getDataChannelAPI.
        EventBus.getDefault().post(event)
    }

    /**
     * Initiates an asynchronous task to get the data channel for a specific device number and identity.
     *
     * This method launches a coroutine within the provided scope to execute the operation asynchronously.
     * The task involves loading an identity, waiting up to eight seconds for a pending update process to finish,
     * and then making an API call to retrieve the data channel.
     *
     * @param deviceNumber The device number to get the data channel for.
     * @param rowId The row id of the identity. If -1, it is taken from the user session's profile.
     */
    fun getDataChannelAPI(deviceNumber: String, rowId: Long) {
        // Returns at once; all work runs in scope on the main dispatcher.
        scope.launch {

            val identity = Identity()

            var identityRowId: Long = rowId
            // -1 means the row id comes from the session profile, and a missing session or profile
            // throws here. Any other negative id skips loading, so the request carries the number
            // of an unloaded Identity.
            if (rowId == -1L) {
                // Retrieve the row id from the user session
                identityRowId = MyIDsApplication.userSession?.profile?.rowId!!
            }

            // Retrieve the identity using the rowId
            if (identityRowId >= 0L) {
                identity.rowId = identityRowId
                identity.load(identityRowId)
                identity.close()
            }

            // Polls once per second, at most 8 times, so the wait is bounded at about eight
            // seconds. It stops early at the first check that finds the flag cleared.
            var i = 0
            while (BackProcessorService.isUpdating && i < 8) {
                try {
                    Logger2.v(TAG, "Waiting for update to finish")

                    // Wait for the pending update process to finish
                    delay(1000)
                    i++
                } catch (e: InterruptedException) {
                    Thread.currentThread().interrupt()
                    Logger2.c(TAG, "InterruptedException :" + e.message)
                }
            }

            // Stop the pending update process
            if (BackProcessorService.isUpdating) {
                // After the wait the flag is forced to false, whether or not the update finished.
                BackProcessorService.isUpdating = false
            }
            // Make the API call using GetDataChannelClient

            val getDataChannelRequest = DataChannelRequest()
            getDataChannelRequest.deviceNumber = deviceNumber
            getDataChannelRequest.accountId = MyIDsApplication.userSession?.profile?.accountId
            getDataChannelRequest.number=identity.number

            // Uses a new client instance rather than this one. The result is an ApiResult rather
            // than an exception, because getDataChannel catches failures.
            val result = GetDataChannelClient().getDataChannel(
                getDataChannelRequest
            )

            // Exceptions from applyDataChannelSettings, such as from fields asserted non-null with
            // !!, are caught and logged here; no event is posted in that case.
            withContext(Dispatchers.Main) {
                try {
                    when (result.status) {
                        ApiResult.ResultStatus.SUCCESS -> {
                            // The !! relies on getDataChannel building SUCCESS only from a
                            // non-null body.
                            Logger2.e(TAG, "getDataChannel: API Success ${result.data!!}")
                            applyDataChannelSettings(result.data, identity)
                        }

                        ApiResult.ResultStatus.ERROR -> {
                            Logger2.e(TAG, "getDataChannel: API Error ${result.message}")
                        }

                        else -> Unit
                    }
                } catch (e: Exception) {
                    Logger2.e(TAG, "getDataChannel: API Exception ${e.message}")
                }
            }
        }
    }

    override suspend fun getDataChannel(requestModel: DataChannelRequest): ApiResult<DataChannelInfo> {
        return try {
            val response = apiService.getDataChannel(requestModel)
            // Only exactly 200 counts; another 2xx such as 204 becomes an error carrying the HTTP
            // reason message.
            if (response.isSuccessful && response.code() == 200) {
                // A null body makes !! throw; the catch below turns that into an ERROR result.
                response.body()?.let { ApiResult.ApiResponseCompanion.success(it) }!!
            } else {
                ApiResult.ApiResponseCompanion.error(response.message(), null,null)
            }
        } catch (ex: Exception) {
            Logger2.c(TAG, "Error: " + ex.message)
            // Network and parsing failures come back as ERROR with null data and the exception's
            // message.
            ApiResult(ApiResult.ResultStatus.ERROR,null, ex.message)
        }
    }
}
