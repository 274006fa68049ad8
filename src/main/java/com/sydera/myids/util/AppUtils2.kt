package com.sydera.myids.util

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.widget.Toast
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.gdpr.GdprClient
import logging2.Logger2

/**
 * User notices (dialogs, toasts, the progress dialog) and the GDPR switch-off, shared by the
 * settings, onboarding and messaging screens.
 */
object AppUtils2 {
    private const val TAG = "AppUtils2"

    /** The progress dialog on screen, if any; hideProgress/dismissProgress close it. */
    @JvmStatic
    var progress: Dialog? = null

    @JvmStatic
    fun hideProgress() {
        val dialog = progress ?: return
        progress = null
        try {
            if (dialog.isShowing) dialog.dismiss()
        } catch (e: Exception) {
            Logger2.error(TAG, "hideProgress: " + e.message)
        }
    }

    @JvmStatic
    fun dismissProgress() = hideProgress()

    /** A dialog with the message and an OK button. */
    @JvmStatic
    fun showDialog(context: Context, message: String?) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    @JvmStatic
    fun showErrorMessage(message: String?, context: Context) = showDialog(context, message)

    @JvmStatic
    fun showToast(message: String?, context: Context) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    @JvmStatic
    fun showNetworkError(context: Context) {
        Toast.makeText(context, R.string.network_unreachable, Toast.LENGTH_SHORT).show()
    }

    /** After a call: the home screen's lines are read again. */
    @JvmStatic
    fun refresh() = AppUtils.refreshHome()

    /** The profile takes the account state of the session's settings, then the home screen reads it again. */
    @JvmStatic
    fun refreshUserState() {
        val session = MyIDsApplication.userSession ?: return
        session.profile?.isAccountSuspended =
            session.userProfile?.getAccountState().equals(AppUtils.ACCOUNT_SUSPENDED, ignoreCase = true)
        AppUtils.refreshHome()
    }

    /**
     * The user has withdrawn consent: asks the server to suspend processing of personal data. The
     * answer arrives as a GdprStatusEvent.
     */
    @JvmStatic
    fun handleGdprSwitchOff(activity: Activity, requestCode: Int) {
        Logger2.info(TAG, "GDPR switched off in " + activity.javaClass.simpleName + ", request $requestCode")
        GdprClient().gdprApiCall("true")
    }
}
