/*
 * Shows one dialog and starts the system fine-location prompt only when the user taps OK; cancel
 * just closes it, so no permission result comes back in that case.
 */
package app.permissions

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import androidx.core.app.ActivityCompat
import com.sydera.moviusgood.R

/**
 * Tells the user that E911 needs the device location and asks for the permission.
 */
object E911Dialogs {

    /**
     * The activity's permission-result callback receives this request code and has to compare
     * against it.
     */
    const val REQUEST_LOCATION = 911

    @JvmStatic
    fun showE911Dialog(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.e911_location_permission_message)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION
                )
            }
            .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
