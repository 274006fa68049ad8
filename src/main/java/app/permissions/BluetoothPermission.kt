/*
 * Asks for the Bluetooth connect permission and explains in a dialog why it is needed.
 * showPermissionRationale chooses the dialog by what PermissionChecker.shouldShowRationale
 * returns. If it returns true, the only button calls requestPermissions again. Otherwise the user
 * can either close the activity or open this app's system settings page.
 */
package app.permissions

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.app.ActivityCompat
import com.sydera.moviusgood.R
import helpers.PermissionChecker
import logging2.Logger2

object BluetoothPermission {

    private const val TAG = "BluetoothPermission"

    // Permissions to be requested
    var PERMISSIONS = arrayOf("android.permission.BLUETOOTH_CONNECT")


    /**
     * Button callback that brings up the system permission dialog again.
     */
    private fun retryRequest(
        activity: Activity,
        dialog: DialogInterface,
        which: Int
    ) {
        requestPermissions(activity)
    }


    private fun exitActivity(
        activity: Activity ,
        dialog: DialogInterface,
        which: Int
    ) {
        // Closing the activity is the only way out offered on disagreement, since the dialog
        // cannot be cancelled.
        activity.finish()
    }


    private fun openAppSettings(
        activity: Activity,
        dialog: DialogInterface,
        which: Int
    ) {

        // A package: URI carrying this app's package name opens its own details page in system
        // settings, where the permission can be granted by hand.
        val myAppSettings = Intent()
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        myAppSettings.setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivity(myAppSettings)
    }

    fun showPermissionRationale(
        activity: Activity?,
    ){

        // Without an activity there is nothing to show the dialog on, so the call does nothing.
        if (activity == null) {
            return
        }

        // bt_perm_msg and bt_perm_title are used as format strings, each given the app name as
        // their one argument.
        val message =
            java.lang.String.format(
            activity.resources.getString(R.string.bt_perm_msg),
            activity.resources.getString(R.string.app_name)
        )

        val title =
            java.lang.String.format(
            activity.resources.getString(R.string.bt_perm_title),
            activity.resources.getString(R.string.app_name)
        )


        // Only the Builder is chosen here; setCancelable(false) stops back presses and outside
        // taps from closing it, so the user must press a button.
        val alertDialog =
            if (PermissionChecker.shouldShowRationale(activity, PERMISSIONS)) {
                Logger2.log("requestPermissionsAfterDenied() - Message: ", message)
                AlertDialog
                    .Builder(activity)
                    .setCancelable(false)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton("Ok") { dialog, which ->
                        retryRequest(activity, dialog, which)
                    }
            }
            else{
                AlertDialog
                    .Builder(activity)
                    .setTitle(title)
                    .setCancelable(false)
                    .setMessage(message)
                    .setNegativeButton(activity.resources.getString(R.string.permissions_Disagree)) {
                            dialog, which ->
                        this.exitActivity(activity, dialog, which)
                    }
                    .setPositiveButton(activity.resources.getString(R.string.start_home)) {
                            dialog, which ->
                        this.openAppSettings(activity, dialog, which)
                    }
            }

        alertDialog.create().show()

    }

    fun requestPermissions(activity: Activity){

        // Returns at once; the outcome reaches the activity's onRequestPermissionsResult under
        // request code 1136.
        ActivityCompat.requestPermissions(
            activity,
            PERMISSIONS,
            1136
        )

    }
}
