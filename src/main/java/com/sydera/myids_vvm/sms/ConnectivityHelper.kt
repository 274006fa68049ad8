/*
 * Gives the rest of the voicemail code one entry point for settings, the IMAP broadcast action
 * strings and per-mailbox audio directories. Settings live in the "vvm_settings" shared
 * preferences. Every read of preferences builds a fresh Preferences wrapper over that same file
 * from the AppContextHolder context, so all callers share one stored state, and the context must
 * be set before any call. MailBoxProvider and Tracker read folder names and the voicemail status
 * through that wrapper. getServerUrl reads back the server address that Tracker recorded.
 */
package com.sydera.myids_vvm.sms

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.sydera.moviusgood.R
import com.sydera.myids_vvm.app.AppContextHolder
import java.io.File

/**
 * Voicemail settings (activation, number, IMAP folder names), the broadcast actions of the IMAP
 * layer, the service selections, and the local files of downloaded voicemail.
 */
object ConnectivityHelper {
    /**
     * Intent action strings for the IMAP layer's broadcasts; senders and receivers must use
     * exactly these values.
     */
    const val errorAction = "com.sydera.vvm.IMAP_ERROR"
    const val failureAction = "com.sydera.vvm.IMAP_FAILURE"
    const val initAction = "com.sydera.vvm.IMAP_INIT"
    const val successAction = "com.sydera.vvm.IMAP_SUCCESS"

    enum class ServiceSelection {
        SERVICE_SELECTION_INBOX_FIRST_TIME_SYNC,
        SERVICE_SELECTION_TRASH_FIRST_TIME_SYNC,
        SERVICE_SELECTION_GREETINGS_FIRST_TIME_SYNC,
        SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS,
        BACKGROUND_SERVICE_SELECTION_NM,
        BACKGROUND_SERVICE_SELECTION_MAILBOX_UPDATE
    }

    enum class MessageFolder { INBOX, GREETINGS, TRASH }

    /**
     * Values are written with apply(), so a setter returns before the write reaches disk, but
     * later reads through any wrapper over the same file already see the new value.
     */
    class Preferences internal constructor(private val context: Context) {
        private val prefs: SharedPreferences =
            context.getSharedPreferences("vvm_settings", Context.MODE_PRIVATE)

        /**
         * Returns the stored folder name, or the string resource default when none was saved; the
         * other two folder properties follow the same rule with their own keys.
         */
        var inboxFolderName: String
            get() = prefs.getString("inbox_folder", null) ?: context.getString(R.string.inbox_mailbox_name)
            set(value) = prefs.edit().putString("inbox_folder", value).apply()

        var greetingFolderName: String
            get() = prefs.getString("greeting_folder", null) ?: context.getString(R.string.greetings_mailbox_name)
            set(value) = prefs.edit().putString("greeting_folder", value).apply()

        var trashFolderName: String
            get() = prefs.getString("trash_folder", null) ?: context.getString(R.string.trash_mailbox_name)
            set(value) = prefs.edit().putString("trash_folder", value).apply()

        fun setVvmActivated(activated: Boolean) = prefs.edit().putBoolean("vvm_activated", activated).apply()

        fun isVvmActivated(): Boolean = prefs.getBoolean("vvm_activated", false)

        fun setVvmNumber(number: Long) = prefs.edit().putLong("vvm_number", number).apply()

        /**
         * Null when no number was ever stored, so an unset number is told apart from a stored 0.
         */
        fun getVvmNumber(): Long? = if (prefs.contains("vvm_number")) prefs.getLong("vvm_number", 0L) else null

        /**
         * A null status removes the key, after which getVvmStatus returns null again.
         */
        fun setVvmStatus(status: String?) = prefs.edit().putString("vvm_status", status).apply()

        fun getVvmStatus(): String? = prefs.getString("vvm_status", null)
    }

    /**
     * Builds a new wrapper on every access; the !! throws a NullPointerException if
     * AppContextHolder holds no context yet.
     */
    val preferences: Preferences
        get() = Preferences(AppContextHolder.getContext()!!)

    fun preferences(): Preferences = preferences

    fun getInstance(): ConnectivityHelper = this

    /** The names of the voicemail box's IMAP folders. */
    object MailBoxProvider {
        /**
         * Each call reads the current preference, so a changed folder name takes effect on the
         * next call.
         */
        fun getMyIdsProviderMailBoxName(): String? = preferences.inboxFolderName

        fun getMyIdsProviderTrashsMailBoxName(): String? = preferences.trashFolderName

        fun getMyIdsProviderGreetingsMailBoxName(): String? = preferences.greetingFolderName
    }

    fun getMailBoxProvider(): MailBoxProvider = MailBoxProvider

    /** The voicemail server the last STATUS message named. */
    fun getServerUrl(): String? = com.sydera.myids_vvm.tracking.Tracker().getString(com.sydera.myids_vvm.tracking.Tracker.SERVER_INFO)

    /**
     * False when there is no context, no connectivity service or no active network; true only
     * means the active network declares internet capability, not that the system checked it
     * reachable.
     */
    fun isNetworkAvailable(): Boolean {
        val cm = AppContextHolder.getContext()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** The local directory that holds the downloaded audio of a mailbox. */
    fun getMailBoxFilePath(mailBoxName: String): String {
        // For mailbox name "INBOX" this yields <filesDir>/vvm/INBOX; the directory is created on
        // demand, and the path is returned whether or not mkdirs succeeded.
        val dir = File(AppContextHolder.getContext()!!.filesDir, "vvm/$mailBoxName")
        dir.mkdirs()
        return dir.absolutePath
    }

    fun deleteAbsoluteFiles(filePath: String?) {
        // A null path is ignored and the delete result is dropped; per java.io.File, a non-empty
        // directory is not removed.
        if (filePath != null) File(filePath).delete()
    }
}
