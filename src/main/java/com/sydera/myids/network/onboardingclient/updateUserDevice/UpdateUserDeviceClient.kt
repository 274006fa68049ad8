/*
 * Builds a device-update request from the session profile and sends it through the shared API
 * service. When the reply's status is "0", it writes the returned user id and token back into the
 * profile, and the token also becomes the current identity's password. Failures are returned as
 * ApiResult errors, not thrown. callUpdateToken runs this in the background and drops the result.
 */
package com.sydera.myids.network.onboardingclient.updateUserDevice

import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import com.sydera.myids.network.getDataChannel.DataChannelRequest
import devicemodel.UpdateUserDeviceResponse

class UpdateUserDeviceClient : UpdateUserDeviceApi {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later calls still run.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)

    override suspend fun updateToken(): ApiResult<UpdateUserDeviceResponse> {
        var model: UpdateUserDeviceResponse?
        val app = MyIDsApplication
        val userSession = app.userSession
        val profile = userSession?.profile

        val userId = profile?.userId
        val token = profile?.token
        val request = DataChannelRequest()
        request.deviceId = profile?.deviceId
        request.userId = userId
        app.userSession?.buildFlavor?.let {
            if (it.isOrbic) {
                request.isOrbic = true
            }
        }

        request.setPlatform("android")
        // isModernAuth is set only when the flag is exactly false; a null profile leaves it at its
        // default.
        if (profile?.isExchangeModernAuth == false) {
            request.isModernAuth = true
        }
        if (!TextUtils.isEmpty(token)) {
            request.token = token
        }
        val currentAppVersion = AppUtils.appVersion()
        request.appVersion = currentAppVersion
        try {
            val service = ApiServiceFactory.getService()
            val updateUserDeviceResponse = service.updateUserDevice(request)
            // isSuccessful also admits other 2xx codes, and those, such as 204, fall to the error
            // branch.
            if (updateUserDeviceResponse.isSuccessful && updateUserDeviceResponse.code() == 200) {
                // The profile is read again once the call has returned
                val currentProfile = MyIDsApplication.userSession?.profile
                // A null body makes this cast throw, which ends in the catch's generic error.
                model = updateUserDeviceResponse.body() as UpdateUserDeviceResponse
                // Any other status skips the profile updates but still returns success, so callers
                // must check the status.
                if (model.getStatus() == "0") {
                    currentProfile?.setExchangeModernAuth(true)
                    val data = model.data
                    if (!TextUtils.isEmpty(data?.userId) && currentProfile != null) {
                        currentProfile.userId = model.data?.userId
                    }
                    val newToken = model.data?.token
                    // TextUtils.isEmpty rejects null, so the !! below never sees null.
                    if (!TextUtils.isEmpty(newToken)) {
                        currentProfile?.token = newToken
                        updateIdentityPassword(newToken!!)
                    }
                }
                return ApiResult.success(model)
            } else {
                return ApiResult.error(updateUserDeviceResponse.message(), null, null)
            }
        } catch (ex: Exception) {
            return ApiResult.error("unable to process request", null, ex)
        }
    }

    fun callUpdateToken(){
        scope.launch {
            val client=UpdateUserDeviceClient()
            client.updateToken()
        }
    }
}
