/*
 * Runs the start-up permission flow. requestPermissionsNow hands a permission list to the system
 * dialog. showStartupDialog explains the need in a dialog that cannot be cancelled. Both of its
 * buttons disable the current user profile from MyIDsApplication.userSession, then send the user
 * either to the device home screen or to this app's page in system settings. Every button handler
 * therefore needs a live session with a profile.
 */
package app.permissions

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import helpers.PermissionChecker
import logging2.Logger2

object StartupPermissions {

    private const val TAG = "StartupPermissions"

    /**
     * The run-time permissions the app's jobs need: calls (phone, microphone), contacts, the
     * voicemail and PIN texts and, from API 33, notifications. StartActivity shows the start-up
     * flow while any of them is not granted.
     */
    @JvmStatic
    val PERMISSIONS: Array<String>
        get() = arrayOf(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.RECEIVE_SMS) +
            if (PermissionChecker.isApi33OrHigher()) arrayOf(Manifest.permission.POST_NOTIFICATIONS) else emptyArray()

    // will disable the profile and go to the home screen
    private fun disableAndReturnHome(
        activity: Activity,
        dialog: DialogInterface,
        which: Int,
    ){

        // Both !! throw if there is no user session or no profile, so this must only run while a
        // session with a profile exists; the profile is disabled before the app is left.
        val session = MyIDsApplication.userSession!!
        val profile = session.getProfile()
        profile!!.setEnabled(false)

        // ACTION_MAIN with CATEGORY_HOME opens the device launcher, and FLAG_ACTIVITY_NEW_TASK
        // starts it in its own task; the activity is not finished, only sent to the background.
        val backToHome = Intent(Intent.ACTION_MAIN)
        backToHome.addCategory(Intent.CATEGORY_HOME)
        backToHome.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(backToHome)
    }


    // will disable the profile and open the app's settings page
    private fun disableAndOpenSettings(
        activity: Activity,
        dialog: DialogInterface,
        which: Int
    ){

        val session = MyIDsApplication.userSession!!
        val profile = session.getProfile()
        profile!!.setEnabled(false)

        // A package: URI with this app's package name opens its details page in system settings,
        // where the missing permissions can be granted by hand.
        val myAppSettings = Intent()
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        myAppSettings.setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(myAppSettings)
    }


    // will disable the profile and go to the home screen
    private fun disableAndReturnHomeFromRationale(
        activity: Activity,
        dialog: DialogInterface,
        which: Int
    ){

        // Runs the same steps as disableAndReturnHome; showStartupDialog wires this one to the
        // negative button of its second branch.
        val session = MyIDsApplication.userSession!!
        val profile = session.getProfile()
        profile!!.setEnabled(false)

        val backToHome = Intent(Intent.ACTION_MAIN)
        backToHome.addCategory(Intent.CATEGORY_HOME)
        backToHome.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(backToHome)
    }


    // will disable the profile and open the app's settings page
    private fun disableAndOpenSettingsFromRationale(
        activity: Activity,
        dialog: DialogInterface,
        which: Int
    ){

        // Runs the same steps as disableAndOpenSettings; showStartupDialog wires this one to the
        // positive button of its second branch.
        val session = MyIDsApplication.userSession!!
        val profile = session.getProfile()
        profile!!.setEnabled(false)

        val myAppSettings = Intent()
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        myAppSettings.setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(myAppSettings)
    }


    // Will show Android Permission Dialog Immediately
    fun requestPermissionsNow(
        activity: Activity?,
        allPermissions: Array<String>?
    ) {
        // A null activity or list makes this a no-op rather than an error.
        if (allPermissions == null || activity == null) {
            return
        }

        // Returns at once; the outcome arrives in the activity's onRequestPermissionsResult under
        // request code 1130.
        ActivityCompat.requestPermissions(
            activity,
            allPermissions,
            1130
        )
    }


    /**
     *
     * -------------------------------------
     * Flow to check Permissions on Startup
     *---------------------------------------
     *
     */


    // Shows an alert dialog explaining the required permissions
    fun showStartupDialog(
        activity: Activity?,
        allPermissions: Array<String>
    ) {

        // With no activity there is nothing to attach the dialog to, so it returns without showing
        // anything.
        if (activity == null) {
            return
        }

        // The message text comes from one string resource on API 33 and up and from another below
        // it.
        val dialogText: String? =
            PermissionChecker.getToastMessage(
                activity,
                when (PermissionChecker.isApi33OrHigher()) {
                    true -> R.string.toast_for_permissions_33
                    else -> R.string.toast_for_permissions
                }
            )


        // Both branches build the same title, message and button labels, and the handlers behind
        // them do the same steps. Whatever shouldShowRationale returns, a press on either button
        // disables the profile.
        val alertDialog =
            if (PermissionChecker.shouldShowRationale(activity, allPermissions)) {
                // Logged only in this branch, with the chosen message text appended.
                Logger2.log(TAG, "requestPermissionsAfterDenied() - Message: $dialogText")


                // setCancelable(false) keeps back presses and outside taps from closing the
                // dialog, so the user must choose one of the two buttons.
                AlertDialog
                    .Builder(activity)
                    .setTitle(
                        activity.resources.getString(R.string.permissions_title)
                    )
                    .setCancelable(false)
                    .setMessage(dialogText)
                    .setNegativeButton(activity.resources.getString(R.string.permissions_Disagree)) {
                            dialog, which ->
                        this.disableAndReturnHome(activity, dialog, which)
                    }
                    .setPositiveButton(
                        activity.resources.getString(R.string.permissions_Agree)
                    ) {
                            dialog, which ->
                        this.disableAndOpenSettings(activity, dialog, which)
                    }

            } else{

                AlertDialog
                    .Builder(activity)
                    .setTitle(
                        activity.resources.getString(R.string.permissions_title)
                    )
                    .setCancelable(false)
                    .setMessage(dialogText)
                    .setNegativeButton(activity.resources.getString(R.string.permissions_Disagree)) {
                            dialog, which ->
                        this.disableAndReturnHomeFromRationale(activity, dialog, which)
                    }
                    .setPositiveButton(
                        activity.resources.getString(R.string.permissions_Agree)
                    ) {
                            dialog, which ->
                        this.disableAndOpenSettingsFromRationale(activity, dialog, which)
                    }
            }


        // Only the builder is picked above; the dialog is created and shown once, here, on the
        // calling activity.
        alertDialog.create().show()

    }
}
