package helpers

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.sydera.moviusgood.R

/**
 * Runtime-permission helpers of the startup and Bluetooth permission prompts.
 */
object PermissionChecker {

    /** The prompt text of the given string resource. */
    fun getToastMessage(activity: Activity, resId: Int): String? = activity.resources.getString(resId)

    /** Android 13 (API 33) and later ask for notification and media permissions of their own. */
    fun isApi33OrHigher(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /** Whether the system would show its rationale for any of the permissions. */
    fun shouldShowRationale(activity: Activity, permissions: Array<String>): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    /** Whether every requested permission was granted (a cancelled request grants none). */
    fun allGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    fun hasContactsPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    /** Tells the user which permissions the app needs after a request was refused. */
    fun handleDenied(activity: Activity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Toast.makeText(activity, getToastMessage(activity, R.string.toast_for_permissions), Toast.LENGTH_LONG).show()
    }
}
