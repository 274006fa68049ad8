package com.sydera.myids.datacalls.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.sydera.myids.coreapplication.MyIDsApplication
import logging2.Logger2

/**
 * Starts an activity that needs a runtime permission: at once when it is granted, else after
 * asking for it (the user starts it again once granted).
 */
object PermissionManager {
    private const val TAG = "PermissionManager"
    const val REQUEST_CODE = 4711

    /** The permission each kind of start needs; kinds not listed need none. */
    private val permissions = mapOf("pstnCalling" to Manifest.permission.CALL_PHONE)

    /** Intent waiting for its permission. */
    var pendingIntent: Intent? = null
        private set

    fun startWithPermission(context: Context, intent: Intent, kind: String): Boolean {
        val permission = permissions[kind]
        // The emergency dialer takes no permission.
        if (permission == null || intent.action == "com.android.phone.EmergencyDialer.DIAL" ||
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent)
            return true
        }
        Logger2.info(TAG, "startWithPermission: asking for $permission")
        pendingIntent = intent
        MyIDsApplication.currentActivity?.let {
            ActivityCompat.requestPermissions(it, arrayOf(permission), REQUEST_CODE)
        }
        return false
    }

    /** Starts the waiting intent when its permission has been granted. */
    fun onPermissionResult(context: Context, granted: Boolean) {
        val intent = pendingIntent ?: return
        pendingIntent = null
        if (granted) {
            context.startActivity(intent)
        }
    }
}
