/*
 * Fetches a password response from a network client on a background coroutine, then checks it on
 * the main thread. Before looking at the status code, it checks the current app name against the
 * session profile's allowed app names and the client version against the profile's minimum
 * version. callPwdADK stores the listener and launches the request. A successful result then flows
 * through handlePwdResponse and processPwdResult into handleStatus, which shows user messages and
 * returns whether the code must also go to onError. Status "0" updates the profile password and
 * calls onSuccess.
 */
package com.sydera.myids.onboarding.domain.usecases

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.pwd.GetPwdClient
import com.sydera.myids.network.pwd.PwdResponse
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.AppUtils2
import com.sydera.myids.util.StringUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.PwdListener
import logging2.Logger2
import java.util.Locale

class GetPwdADKHelper {

    private val TAG = "GetPwdADKHelper"

    /**
     * Overwritten on every callPwdADK call and read later by handleStatus and reportErrorCode, so
     * a newer call redirects the callbacks of a pending one.
     */
    private var listener: PwdListener? = null

    fun callPwdADK(context: Context, listener: PwdListener) {
        this.listener = listener

        // Each call builds its own scope on the IO dispatcher, so the network request runs off the
        // main thread.
        val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        MyIDsApplication.appController.setLoading(true)
        coroutineScope.launch {
            val result = GetPwdClient().getPwdAPI()
            // Result handling moves to Main because handleStatus shows Toasts and dialogs through
            // the given context.
            withContext(Dispatchers.Main) {
                // Statuses other than SUCCESS and ERROR are ignored, and a SUCCESS with null data
                // does nothing.
                when (result.status) {
                    ApiResult.ResultStatus.SUCCESS -> {
                        Logger2.e(TAG, "Success: ${result.message}")
                        result.data?.let { handlePwdResponse(context, it) }
                    }
                    ApiResult.ResultStatus.ERROR -> {
                        Logger2.e(TAG, "Error: ${result.message}")
                        // The error message text is turned into an Int and passed as the error
                        // code; a null message means onError is not called at all.
                        result.message?.let { listener.onError(it.toInt()) }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun handlePwdResponse(context: Context, status: PwdResponse) {
        processPwdResult(context, status)
    }

    private fun processPwdResult(context: Context, status: PwdResponse) {
        // Any exception thrown while handling the status is logged and counted as needing a
        // report, so the listener still receives onError with the status code.
        val needsErrorReporting = try {
            handleStatus(context, status)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.e(TAG, "error: ${e.message}")
            true
        }
        if (needsErrorReporting) {
            reportErrorCode(status)
        }
    }

    // Returns true when the status code has to be reported to the listener as an error.
    private fun handleStatus(context: Context, status: PwdResponse): Boolean {
        // Null when there is no session, no profile or no allowed names, which skips the app-name
        // check below.
        val allowedAppArray = MyIDsApplication.userSession?.profile?.allowedAppNames?.let {
            AppUtils.splitAllowedNames(it)
        }
        val minVersion = MyIDsApplication.userSession?.profile?.minClientVersion
        val allowedAppNames = MyIDsApplication.userSession?.profile?.allowedAppNames

        if (!TextUtils.isEmpty(allowedAppNames) && allowedAppArray != null) {
            val allowedAppNames = allowedAppArray.toList()
            // The current name is lowercased with the default locale before the lookup, so the
            // allowed entries must match in lowercase; a name "MyApp" is looked up as "myapp".
            val currentAppName = AppUtils.getCurrentAppName().lowercase(Locale.getDefault())
            if (!allowedAppNames.contains(currentAppName)) {
                // The error is posted to the main looper. Returning true forwards the response
                // status code to onError without reading the rest of the response.
                Handler(Looper.getMainLooper()).post {
                    showAppNameError(context)
                }
                return true
            }
        }
        if (!minVersion.isNullOrEmpty()) {
            // An unsupported version shows its error and returns false, so neither onError nor
            // onSuccess is called for this response.
            if (!AppUtils.isClientVersionSupported(minVersion)) {
                Handler(Looper.getMainLooper()).post {
                    showMinClientVersionError(context)
                }
                return false
            }
        }
        val statusCode = status.statusCode

        // Any code other than "0" is a failure. Codes with a resource in this first table are
        // shown through AppUtils2.showErrorMessage, and all other codes get a Toast.
        if (!TextUtils.equals(statusCode, "0")) {
            val messageResId = when {
                TextUtils.equals(statusCode, "23013") -> R.string.device_number_same
                TextUtils.equals(statusCode, "23014") ||
                        TextUtils.equals(statusCode, "23007") -> R.string.mml_already_in_use

                TextUtils.equals(statusCode, "13000") -> R.string.invalid_device_number

                else -> null
            }

            if (messageResId != null) {
                val message = context.getString(messageResId)
                AppUtils2.showErrorMessage(message, context)
            } else {
                when {
                    TextUtils.equals(statusCode, "26010") -> {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.getpwd_failed_sms),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    TextUtils.equals(statusCode, "25001") -> {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.getpwd_org_notfound),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    TextUtils.equals(statusCode, "15001") -> {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.getpwd_usernot_found),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    TextUtils.equals(statusCode, "24001") -> {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.getpwd_error_othererrors),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    TextUtils.equals(statusCode, "21002") -> {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.getpwd_error_othererrors),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    // Reached only when the code matched none of the codes above; it compares the
                    // exact errorMessage text.
                    status.errorMessage == "Parameter missing: 'User Name'" -> {
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.username_missing_desc),
                            Toast.LENGTH_LONG
                        ).show()
                    }

                    // For "-1", errorDetail picks the message: empty gives network_unreachable,
                    // text starting with "Connection" (such as "Connection refused") gives
                    // connection_failed, and anything else gives exception_occurred.
                    statusCode == "-1" -> {

                        if (TextUtils.isEmpty(status.errorDetail)) {
                            Toast.makeText(
                                context,
                                R.string.network_unreachable,
                                Toast.LENGTH_LONG
                            ).show()
                        } else if (status.errorDetail?.startsWith("Connection") == true) {
                            Toast.makeText(
                                context,
                                R.string.connection_failed,
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            Toast.makeText(
                                context,
                                R.string.exception_occurred,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }

                    else -> {
                        // Every other non-zero code falls back to the invalid-credentials message.
                        Toast.makeText(
                            context,
                            context.resources.getString(R.string.invalid_login_credentials),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
            // Every non-zero code returns true, so reportErrorCode forwards the code after the
            // message has been shown.
            return true
        }
        // The profile stores status.password, while the listener receives status.pwd.
        MyIDsApplication.userSession?.profile?.password = status.password
        // A failing success callback is only logged, it is not reported as an error code
        try {
            listener?.onSuccess(status.pwd)
        } catch (e: Exception) {
            e.printStackTrace()
            Logger2.e(TAG, "error: ${e.message}")
        }
        return false
    }

    private fun reportErrorCode(status: PwdResponse) {
        // An empty or null status code is reported as 0; otherwise it is parsed, so "23013"
        // becomes onError(23013).
        val errorCode =
            if (!StringUtils.isEmptyOrNullString(status.statusCode)) status.statusCode?.toInt() else 0
        if (errorCode != null) {
            listener?.onError(errorCode)
        }
    }

    /**
     * Runs from a handler posted to the main looper and shows the message through the app
     * controller.
     */
    private fun showAppNameError(context: Context) {
        Logger2.l(TAG, "This is an older build version . need to upgrade to latest")
        val message: String = context.resources.getString(R.string.allowed_application_name_error)
        MyIDsApplication.appController.showError(message)
    }

    /**
     * Same path as showAppNameError, but shows the minimum-version message.
     */
    private fun showMinClientVersionError(context: Context) {
        Logger2.l(TAG, "This is an older build version . need to upgrade to latest")
        val message: String = context.resources.getString(R.string.minimum_client_version_error)
        MyIDsApplication.appController.showError(message)
    }
}
