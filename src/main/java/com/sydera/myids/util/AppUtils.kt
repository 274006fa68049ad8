package com.sydera.myids.util

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.network.NetworkBindHelper
import logging2.Logger2
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Small helpers the app's screens, receivers and API clients share: build and session checks,
 * app name and version, number checks, the identities list and a few user notices.
 */
object AppUtils {
    private const val TAG = "AppUtils"

    /** Preferences file of AppPreferences, so values set here read back through MyIDsApplication.settings. */
    private const val PREFS_NAME = "com.sydera.myids.util.Preferences"

    /** Characters that start an extension in a dialled number ("5551234,12", "5551234x12"). */
    private val EXTENSION_SEPARATORS = charArrayOf(',', ';', 'x', 'X')
    private const val MAX_EXTENSION_LENGTH = 6
    const val ACCOUNT_SUSPENDED = "suspended"

    /** Called with true when the block list was set on the server, false when it failed. */
    fun interface BlockListListener {
        fun onResult(success: Boolean)
    }

    @JvmStatic
    val instance: AppUtils
        get() = this

    /** A flag callers set before opening a thread from a notification. */
    var flag: Boolean = false
        private set

    fun setFlag(value: Boolean) {
        flag = value
    }

    /** Set to let the next return to the app pass without the lock screen; LockScreenController clears it. */
    @JvmStatic
    var isSkipLock: Boolean = false

    @JvmStatic
    val isInForeground: Boolean
        get() = MyIDsApplication.isAppInForeground()

    /** The container ("good") build. */
    @JvmStatic
    fun isBlackBerry(): Boolean = MyIDsApplication.userSession?.buildFlavor?.isGood == true

    @JvmStatic
    fun isBlackBerryBuild(): Boolean = isBlackBerry()

    /** Whether the session's global settings ("multiline") turn on the multiline phone types. */
    @JvmStatic
    fun isMultiline(): Boolean =
        MyIDsApplication.userSession?.userProfile?.getConfigValue("multiline").toBoolean()

    @JvmStatic
    fun hasMultiline(): Boolean = isMultiline()

    /** Whether the session's global settings ("pbxEnabled") turn on PBX phone labels. */
    @JvmStatic
    fun isPbxEnabled(): Boolean =
        MyIDsApplication.userSession?.userProfile?.getConfigValue("pbxEnabled").toBoolean()

    @JvmStatic
    fun hasContactPermission(): Boolean =
        ContextCompat.checkSelfPermission(MyIDsApplication.context, Manifest.permission.READ_CONTACTS) ==
            PackageManager.PERMISSION_GRANTED

    /** Every identity (line) in the database, each loaded into its own Identity. */
    @JvmStatic
    fun getIdentities(context: Context): List<Identity> {
        val identities = ArrayList<Identity>()
        context.contentResolver.query(
            IdentitiesContentProvider.IdentityUris.getContentUri(), arrayOf("_id"), null, null, "_id"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val identity = Identity()
                try {
                    if (identity.load(cursor.getLong(0))) identities.add(identity)
                } finally {
                    identity.close()
                }
            }
        }
        return identities
    }

    /** Tells whoever watches the identities (the home screen's lists) to read them again. */
    @JvmStatic
    fun refreshHome() {
        MyIDsApplication.context.contentResolver
            .notifyChange(IdentitiesContentProvider.IdentityUris.getContentUri(), null)
    }

    /** Whether the account state differs from what the profile shows (suspended or not). */
    @JvmStatic
    fun needsRefresh(accountState: String): Boolean =
        accountState.equals(ACCOUNT_SUSPENDED, ignoreCase = true) != (MyIDsApplication.userSession?.profile?.isAccountSuspended == true)

    /** The line's E911 address is active: whoever shows that line reads it again. */
    @JvmStatic
    fun onE911StatusActive(rowId: Long) {
        MyIDsApplication.context.contentResolver
            .notifyChange(ContentUris.withAppendedId(IdentitiesContentProvider.IdentityUris.getContentUri(), rowId), null)
    }

    @JvmStatic
    fun onNetworkAvailable(context: Context) {
        Logger2.info(TAG, "network available: " + context.javaClass.simpleName)
        NetworkBindHelper.postEvent(true)
    }

    /** Stores a value in the app's preferences (read back with MyIDsApplication.settings.getString). */
    @JvmStatic
    fun setPreference(key: String, value: String?) {
        MyIDsApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putString(key, value).apply()
    }

    @JvmStatic
    fun appVersion(): String = MyIDsApplication.appVersion ?: ""

    /** This device's id (Settings.Secure.ANDROID_ID). */
    @JvmStatic
    fun getDeviceToken(): String? =
        Settings.Secure.getString(MyIDsApplication.context.contentResolver, Settings.Secure.ANDROID_ID)

    /** The app's label, as the device shows it. */
    @JvmStatic
    fun getAppName(): String {
        val context = MyIDsApplication.context
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    @JvmStatic
    fun getCurrentAppName(): String = getAppName()

    /** A comma-separated list of app names, each trimmed; empty entries are dropped. */
    @JvmStatic
    fun splitAllowedNames(names: String): Array<String> =
        names.split(",").map { it.trim() }.filter { it.isNotEmpty() }.toTypedArray()

    @JvmStatic
    fun parseAppNames(names: String): Array<String> = splitAllowedNames(names)

    /** True when this app's version is minVersion or later (dotted numbers compared part by part). */
    @JvmStatic
    fun isClientVersionSupported(minVersion: String): Boolean = compareVersions(appVersion(), minVersion) >= 0

    @JvmStatic
    fun isMinimumVersionOk(minVersion: String): Boolean = isClientVersionSupported(minVersion)

    private fun compareVersions(version: String, other: String): Int {
        val a = version.split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        val b = other.split(".").map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (diff != 0) return diff
        }
        return 0
    }

    /** True when an error code or message names a failed TLS handshake. */
    @JvmStatic
    fun isSslHandshakeError(errorCode: String): Boolean =
        errorCode.contains("SSLHandshake", true) || errorCode.contains("handshake", true)

    /** The host label for a market code: lower case, without spaces. */
    @JvmStatic
    fun getMarketPrefix(marketCode: String): String =
        marketCode.trim().replace("\\s+".toRegex(), "").lowercase(Locale.ROOT)

    /** An organisation name as a host label: lower case, letters, digits and '-' only. */
    @JvmStatic
    fun formatOrgName(orgName: String): String =
        orgName.trim().lowercase(Locale.ROOT).replace("[^a-z0-9-]".toRegex(), "")

    @JvmStatic
    fun isValid(name: String): Boolean = name.isNotBlank()

    /** A sync interval without surrounding blanks. */
    @JvmStatic
    fun normalizeInterval(interval: String): String = interval.trim()

    /** A time in milliseconds (as text) in the device's date and time format; other text as it is. */
    @JvmStatic
    fun formatTime(millis: String): String {
        val time = millis.trim().toLongOrNull() ?: return millis
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).format(Date(time))
    }

    private fun extensionOf(number: String): String? {
        val index = number.indexOfAny(EXTENSION_SEPARATORS)
        return if (index < 0) null else number.substring(index + 1)
    }

    /** A number without extension, or with an extension made of digits only. */
    @JvmStatic
    fun hasValidExtension(number: String): Boolean {
        val extension = extensionOf(number) ?: return true
        return extension.isNotEmpty() && extension.all { it.isDigit() }
    }

    /** A number without extension, or with an extension of at most MAX_EXTENSION_LENGTH digits. */
    @JvmStatic
    fun isValidExtensionLength(number: String): Boolean =
        (extensionOf(number)?.length ?: 0) <= MAX_EXTENSION_LENGTH

    @JvmStatic
    fun logContactAction(
        context: Context, phoneNumber: String?, contactId: Int, label: String?, action: String, video: Boolean
    ) {
        Logger2.info(TAG, "contact action '$action' on contact $contactId (${label ?: ""}), video: $video, " +
                "number present: ${phoneNumber != null}, from ${context.javaClass.simpleName}")
    }

    @JvmStatic
    fun showNoNetwork(context: Context) {
        Toast.makeText(context, R.string.setting_network_not_available, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showNetworkSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }
}
