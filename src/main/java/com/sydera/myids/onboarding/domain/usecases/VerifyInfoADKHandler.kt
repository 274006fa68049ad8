/*
 * Runs an org-code verification call on an IO coroutine, then switches to the main thread to show
 * any failure as a toast or dialog, or to check the current profile before reporting success.
 * verifyInfoLaunch stores the listener in a field that the error and response paths read later.
 * Errors are mapped from server codes or exception text. A successful response first passes the
 * allowed-app-name and minimum-version gates on MyIDsApplication.userSession's profile. A
 * resultCode of "0" then clears the profile's SSL flag and may mark the profile verified from the
 * relation keyed "1".
 */
package com.sydera.myids.onboarding.domain.usecases

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.onboardingclient.OnBoardingApiClient
import apimodel.VerifyInfoResponse
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.AppUtils2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.VerifyListener
import logging2.Logger2
import java.util.Locale

/**
 * Verifies the org code and checks the allowed application names and the minimum client version
 * of the current profile.
 **/

class VerifyInfoADKHandler {

    /**
     * Each launch overwrites this field, and callbacks read it only when they run, so a second
     * launch before the first finishes sends both results to the newer listener.
     */
    private var resultListener: VerifyListener? = null
    private val logTag = "VerifyInfoADKHandler"


    fun verifyInfoLaunch(context: Context, org: String, listener: VerifyListener) {
        this@VerifyInfoADKHandler.resultListener = listener

        // Launch coroutine for API call
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        scope.launch {
            val apiClient = OnBoardingApiClient()
            val result = apiClient.verifyInfo(org, "", "")

            // Toasts, dialogs and listener callbacks all run from here, on the main thread.
            withContext(Dispatchers.Main) {
                // A status other than SUCCESS or ERROR shows nothing and calls no listener method.
                when (result.status) {
                    ApiResult.ResultStatus.SUCCESS -> {
                        // The cast assumes a SUCCESS result always carries a VerifyInfoResponse in
                        // data.
                        val verifyInfoResponse = result.data as VerifyInfoResponse
                        handleVerifyResponse(context, verifyInfoResponse)
                    }
                    ApiResult.ResultStatus.ERROR -> {
                        // A call that threw hands its exception's text; any other ERROR result
                        // must carry a non-null errorMessage, the server's code.
                        showErrorMessage(context, result.exception?.message ?: result.errorMessage!!)
                    }
                    // You can handle other statuses if needed
                }
            }
        }
    }

    /**
     * Only the SSL and fallback branches call onError(-1). The five known codes, and the network
     * branch, show a toast and notify no listener.
     */
    private fun showErrorMessage(context: Context, errorCode: String?) {
        val errorMessage = when {
            TextUtils.equals(errorCode, "23013") ->
                context.getString(R.string.device_number_same)

            TextUtils.equals(errorCode, "23014") ->
                context.getString(R.string.mml_already_in_use)

            TextUtils.equals(errorCode, "13000") ->
                context.getString(R.string.invalid_device_number)

            TextUtils.equals(errorCode, "25001") ->
                context.resources.getString(R.string.marketcode_error_orgnotfound)

            TextUtils.equals(errorCode, "24001") ->
                context.resources.getString(R.string.marketcode_error_othererrors)

            // This test runs before the SSL test, so any text containing "Connection" is handled
            // here. For example, null or "" toasts network_unreachable, "Connection refused"
            // toasts connection_failed, and "-1" toasts exception_occurred.
            TextUtils.isEmpty(errorCode) || TextUtils.equals(errorCode, "-1") ||
                errorCode?.contains("Connection") == true -> {
                Toast.makeText(
                    context, // The context of the activity or service where this runs
                    if (TextUtils.isEmpty(errorCode)) {
                        R.string.network_unreachable
                    } else {
                        when(errorCode?.contains("Connection") == true){
                            true -> R.string.connection_failed
                            else-> R.string.exception_occurred
                        }
                    },
                    Toast.LENGTH_LONG
                ).show()
                return
            }

            // The sslCertEnabled flag set here is reset to false by a later response whose
            // resultCode is "0".
            errorCode != null && AppUtils.isSslHandshakeError(errorCode) -> {
                val message = context.resources
                    .getString(R.string.ssl_handshake_exception)

                AppUtils2.showDialog(context, message)
                MyIDsApplication.userSession?.profile?.sslCertEnabled = true
                resultListener?.onError(-1)
                return
            }


            else -> {
                // Any other code reaches this branch, including exception text that is neither a
                // connection nor an SSL handshake error.
                AppUtils2.showToast(context.resources.getString(R.string.market_code_invalid), context)
                resultListener?.onError(-1)
                return
            }
        }

        // Only the five known server codes reach this shared toast.
        AppUtils2.showToast(errorMessage, context)
    }

    /**
     * The checks run in a fixed order: app name, then minimum version, then resultCode. A failed
     * gate posts its dialog to the next main-loop pass and returns without calling the listener.
     */
    private fun handleVerifyResponse(context: Context,verifyInfoResponse : VerifyInfoResponse) {
        val myProfile = MyIDsApplication.userSession?.profile

        val allowedAppsRaw = myProfile?.allowedAppNames
        val allowedAppNames = if (allowedAppsRaw != null) AppUtils
        .parseAppNames(allowedAppsRaw) else null
        val minVersion = myProfile?.minimumVersion

        // With no profile, or an empty allowed list, the app-name gate is skipped. The lowercased
        // app name must equal a parsed entry exactly, so a mixed-case entry never matches.
        if (!TextUtils.isEmpty(allowedAppsRaw) && allowedAppNames != null){

            if (!allowedAppNames.toList()
                    .contains(AppUtils.getAppName().lowercase(Locale.getDefault()))){

                Handler(Looper.getMainLooper()).post {
                    showAppNameError(context)
                }
                return
            }
        }
        if (!TextUtils.isEmpty(minVersion)) {
            val versionSupported = minVersion?.let { AppUtils.isMinimumVersionOk(it) }
            // TextUtils.isEmpty is true for null, so minVersion is non-null here and
            // versionSupported cannot be null.
            if (!versionSupported!!) {
                Handler(Looper.getMainLooper()).post {
                    showMinimumVersionError(context)
                }
                return
            }
        }


        // Any other resultCode ends here without a listener call.
        if (verifyInfoResponse.resultCode == "0") {
            // This shadows the outer myProfile and re-reads the same session profile.
            val myProfile = MyIDsApplication.userSession?.profile

            Logger2.log(logTag, "Previous value of SSL certification: " + myProfile?.sslCertEnabled)
            myProfile?.sslCertEnabled = false
            // Only a profile that is already verified and not the default one is re-verified
            // through the relation map. Otherwise control goes to the final callback.
            if (myProfile != null && myProfile.isVerified() && !myProfile.isDefaultProfile()) {
                val map = MyIDsApplication.userSession?.relations
                if (map != null && map.isNotEmpty()) {
                    // A non-empty map must contain key "1", because the next line's !! throws
                    // otherwise.
                    val mobileAccount = map["1"]
                    // A number equal to the literal "[mobile]" is replaced by the settings'
                    // myIdNumber before the active check.
                    if (TextUtils.equals(mobileAccount!!.number, "[mobile]")) {
                        mobileAccount.number = (
                            MyIDsApplication
                                .settings.myIdNumber
                        )
                    }
                    // An inactive account falls through to the final callback instead.
                    if (mobileAccount.active) {
                        myProfile.setVerified(true, null)
                        myProfile.inboundMinutes = mobileAccount.inboundCallsAllowMinutes
                        myProfile.save()
                        // The account is closed after the profile is saved and before the listener
                        // runs.
                        mobileAccount.close()
                        // This call passes message even when it is null, while the final line
                        // skips the callback for a null message.
                        resultListener?.onVerified(
                            verifyInfoResponse.message,
                            verifyInfoResponse
                        )
                        return
                    }
                }
            }
            verifyInfoResponse.message?.let { resultListener?.onVerified(it, verifyInfoResponse) }
        }
    }

    /**
     * This records the message in settings.errorMessage and shows it in a dialog. No listener
     * method is called, so the caller learns of the failure only from that state.
     */
    private fun showAppNameError(context: Context) {
        Logger2.log(
            logTag,
            "This is an older build version . need to upgrade to latest"
        )
        MyIDsApplication.settings
            .errorMessage = context.resources.getString(R.string.allowed_application_name_error)

        val message = context.resources
            .getString(R.string.allowed_application_name_error)

        AppUtils2.showDialog(context, message)
    }

    /**
     * This works like showAppNameError but uses the minimum-version string, which is loaded twice
     * for the settings and the dialog.
     */
    @SuppressLint("StringFormatInvalid")
    private fun showMinimumVersionError(context: Context) {
        Logger2.log(
            logTag,
            "This is an older build version . need to upgrade to latest"
        )

        val minVersionMsg = context.resources
            .getString(R.string.minimum_client_version_error)

        MyIDsApplication.settings
            .errorMessage = minVersionMsg
        val message = context.resources
            .getString(R.string.minimum_client_version_error)

        AppUtils2.showDialog(context, message)
    }





}
