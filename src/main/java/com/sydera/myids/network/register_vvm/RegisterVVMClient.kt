/*
 * Registers the device for visual voicemail with a remote service and records the outcome in the
 * shared preferences. getRegisterVVM builds the request from the session profile, choosing the app
 * type and token by whether GCM is enabled, then sends it through the api service. An HTTP
 * failure, a status other than "0" or an exception becomes an ERROR result, while status "0" goes
 * to handleRegisterResponse, which sets the profile flag and the stored activated flag, number and
 * status. callGetRegisterVVMApi runs the same request on an IO coroutine and only logs the outcome
 * on the main thread.
 */
package com.sydera.myids.network.register_vvm

import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.ApiService2
import com.sydera.myids_vvm.sms.ConnectivityHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger2

class RegisterVVMClient : RegisterVvmApi {

    private val TAG = "RegisterVVMClient"
    /**
     * Created once per client from the factory, and each register call on this instance goes
     * through it.
     */
    private var apiService : ApiService2 =  ApiServiceFactory.createApiService()

    /**
     * getRegisterVVM calls this only after it has seen status "0", so that caller reaches the
     * success branch, and the result is always a success that wraps body.
     */
    private fun handleRegisterResponse(
        body: RegisterVvmResponse,
        shouldReadPortDirectedSmsValue: Boolean
    ): ApiResult<RegisterVvmResponse?> {
        var strPhone = ""
        if (shouldReadPortDirectedSmsValue) {
            // In the non-GCM case virtualNumber must be non-null, or the !! throws before any
            // preference is written, and getRegisterVVM's catch turns that into an ERROR result.
            strPhone = body.virtualNumber!!
        }
        if (TextUtils.equals(body?.status, "0")) {
            // Writes happen in this order: profile flag, activated preference, number, then the
            // status string.
            MyIDsApplication.userSession?.profile?.isVvmActive = true

            // confirm that we activated vvm
            ConnectivityHelper.preferences().setVvmActivated(true)
            if (shouldReadPortDirectedSmsValue && !TextUtils.isEmpty(strPhone)) {
                // Runs after the activated flag is already set, so text that is not a number
                // throws with that flag left true.
                ConnectivityHelper.preferences().setVvmNumber(strPhone.toLong())
            }
            ConnectivityHelper.preferences().setVvmStatus("ACTIVATED")
        } else {
            // confirm that we have NOT activated vvm
            ConnectivityHelper.preferences().setVvmActivated(false)
        }
        return ApiResult.ApiResponseCompanion.success(body)
    }
    override suspend fun getRegisterVVM(deviceNumber:String,sipPassword:String,virtualNumber : String): ApiResult<RegisterVvmResponse?> {

        val registerVvmRequest = RegisterVvmRequest()
        var gcmToken = ""
        val applicationToken : String

        val profile = MyIDsApplication.userSession?.profile
        val gcmEnabled = profile?.isGcmEnabled()
        Logger2.v(TAG, "BPS.startActionRegisterVvm.gcm enabled: $gcmEnabled")

        // A null profile or profile store gives an ERROR result rather than an exception.
        if (gcmEnabled == null) {
            return ApiResult(ApiResult.ResultStatus.ERROR, null, "No user profile")
        }
        // For example, GCM enabled with token "abc" sends the GCM app type plus the token, while
        // GCM disabled sends the other app type with no token.
        if (gcmEnabled) {
            gcmToken =
                profile!!.gcmToken() ?: ""
            // An empty token is only logged, and the request is still sent without a token field.
            if (TextUtils.isEmpty(gcmToken)) {
                Logger2.w(
                    TAG,
                    "Empty or null token, cannot register VVM"
                )
            }
            applicationToken = "androidmyIDsGcm"
        } else {
            applicationToken = "androidmyIDs"
        }
        registerVvmRequest?.apply {
            appType = applicationToken
            action = "activate"
            this.deviceNumber = deviceNumber
            this.sipPassword = sipPassword
            identityNumber = virtualNumber

            // set the GCM token
            if (!TextUtils.isEmpty(gcmToken)) {
                this.gcmToken = gcmToken
            }
        }

        // True exactly when GCM is disabled, and only then is the response's virtualNumber stored.
        val shouldReadPortDirectedSmsValue: Boolean = applicationToken == "androidmyIDs"

        return try {
            val registerVvmResponse = apiService.registerVvm(
                registerVvmRequest = registerVvmRequest
            )
            // isSuccessful accepts any 2xx code, but a code such as 201 fails the 200 check and
            // returns the message error below.
            if (registerVvmResponse.isSuccessful &&
                registerVvmResponse.code() == 200) {
                Logger2.d(TAG, "registerVvm result is: ${registerVvmResponse.body()?.status}, desc: ${registerVvmResponse.body()?.description}")
                // A null body or status makes this false, and in the else branch the status !!
                // then throws, which the catch turns into an ERROR result.
                if (registerVvmResponse?.body()?.status.equals("0",ignoreCase = true)) {
                    handleRegisterResponse(registerVvmResponse.body()!!,shouldReadPortDirectedSmsValue)
                } else {
                    ApiResult.ApiResponseCompanion.error(
                        registerVvmResponse?.body()?.status!!,
                        null,
                        null
                    )
                }

            } else {
                ApiResult.ApiResponseCompanion.error(registerVvmResponse.message(), null, null)
            }
        } catch (e: Exception) {
            // Any exception, including one from handleRegisterResponse, ends here and is returned
            // as ERROR with its message.
            Logger2.e(TAG, "Error: ${e.message}")
            ApiResult(
                ApiResult.ResultStatus.ERROR,
                null,
                e.message
            )
        }
    }
    /**
     * With a SupervisorJob, a failing launch does not cancel the scope's other coroutines.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Returns at once without giving the caller a result, and the outcome is only logged.
     */
    fun callGetRegisterVVMApi(deviceNumber: String, sipPassword: String, identity_number: String) {
        scope.launch {

            val result = RegisterVVMClient().getRegisterVVM(deviceNumber,sipPassword,
                identity_number)

            withContext(Dispatchers.Main) {
                when(result.status) {
                    ApiResult.ResultStatus.SUCCESS -> Logger2.i(TAG,"Success VVM")
                    ApiResult.ResultStatus.ERROR -> Logger2.i(TAG,"Fail")
                    else -> {}
                }
            }
        }
    }
}
