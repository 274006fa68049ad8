package helpers

import android.app.Activity
import android.os.Build
import androidx.core.app.ActivityCompat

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
}
