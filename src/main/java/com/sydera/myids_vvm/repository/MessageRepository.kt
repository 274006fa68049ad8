package com.sydera.myids_vvm.repository

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.imap.ImapInterfaceService
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.tracking.Tracker

/**
 * The voicemail boxes known to the app, one record per subscriber line (the registered voicemail
 * number), and the IMAP account each record gives (user from the STATUS message, password = its
 * pin, server = its server info).
 */
class MessageRepository(private val context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("vvm_messages", Context.MODE_PRIVATE)

    class Account(val username: String?, val password: String?, val port: Long)

    private var success = false
    private var statusCode: String? = null

    /**
     * The record of a subscriber: one saved earlier, or a new one for the number voicemail was
     * registered for. Null for any other number.
     */
    fun findMessage(subscriberId: String?): VoicemailMessage? {
        if (subscriberId.isNullOrEmpty()) return null
        val registered = ConnectivityHelper.preferences.getVvmNumber()
        if (prefs.getBoolean("$subscriberId.exists", false) || subscriberId == registered?.toString()) {
            return VoicemailMessage(prefs, subscriberId)
        }
        return null
    }

    fun findBySlsNumber(slsNumber: String?): VoicemailMessage? = findMessage(slsNumber)

    fun findAccount(slsNumber: String): Account? {
        val message = findMessage(slsNumber) ?: return null
        return Account(message.getMessageBody(), Tracker().getString(Tracker.PIN), message.port)
    }

    fun getServerIp(): String? = Tracker().getString(Tracker.SERVER_INFO)

    fun isFetchAudioEnabled(slsNumber: String): Boolean = prefs.getBoolean("$slsNumber.fetch_audio", false)

    fun getSyncTime(slsNumber: String): Long = findMessage(slsNumber)?.syncTime ?: 0L

    fun getDateTime(subscriberId: String?): Long = findMessage(subscriberId)?.dateTime ?: 0L

    fun setSuccess(success: Boolean) {
        this.success = success
    }

    fun setStatusCode(statusCode: String?) {
        this.statusCode = statusCode
    }

    /** After the server's flags changed: the voicemail box's mailbox is synced again. */
    fun syncFlags(context: Context) {
        val slsNumber = getSubscriberId() ?: return
        val intent = Intent()
        intent.putExtra("slsNumber", slsNumber)
        intent.putExtra(ImapInterfaceService.SELECTION, ConnectivityHelper.ServiceSelection.BACKGROUND_SERVICE_SELECTION_MAILBOX_UPDATE.ordinal)
        ImapInterfaceService.start(context, intent)
    }

    /** Tells the inbox screens the stored voicemail changed; fromServer also syncs the inbox first. */
    fun refreshInbox(context: Context?, fromServer: Boolean) {
        if (fromServer && context != null) {
            syncFlags(context)
        }
        AppContextHolder.getInboxStore().refresh()
    }

    fun getSubscriberId(): String? = ConnectivityHelper.preferences.getVvmNumber()?.toString()
}
