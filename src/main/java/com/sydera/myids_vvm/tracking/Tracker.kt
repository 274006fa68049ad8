/*
 * Persists the fields of the last OMTP STATUS message in the "vvm_tracker" preferences, while the
 * provisioning state itself goes through ConnectivityHelper into "vvm_settings". record writes all
 * fields in one batch. getString reads any of them back by the public key constants, which is how
 * ConnectivityHelper.getServerUrl gets the server address. Each Tracker opens its preferences
 * through AppContextHolder.
 */
package com.sydera.myids_vvm.tracking

import android.content.Context
import android.content.SharedPreferences
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.sms.ConnectivityHelper

/**
 * The voicemail provisioning state (STATUS_SMS_SENT, PROVISIONED, ACTIVATED, SUBSCRIBER_UNKNOWN)
 * and the fields of the last OMTP STATUS message, kept in shared preferences.
 */
class Tracker {
    /**
     * The !! throws a NullPointerException during construction when no context is held.
     */
    private val prefs: SharedPreferences =
        AppContextHolder.getContext()!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** The provisioning state is the voicemail status the registration sets. */
    fun getState(): String? = ConnectivityHelper.preferences.getVvmStatus()

    fun saveState(state: String?) {
        ConnectivityHelper.preferences.setVvmStatus(state)
    }

    /**
     * Returns null for a key that was never recorded or was last recorded as null.
     */
    fun getString(key: String): String? = prefs.getString(key, null)

    /**
     * subscriberStatus and result are stored through toString, so an enum constant is saved as its
     * name, and messageCount 3 is saved as the string "3". Per SharedPreferences, a null passed to
     * putString removes that key, so fields missing from the newest message do not keep older
     * values.
     */
    fun record(
        subscriberStatus: Any?, result: Any?, mailbox: String?, lastUpdate: String?,
        subscriberId: String?, reason: String?, uri: String?, messageCount: Int?,
        messageId: String?, serverInfo: String?, deliveryStatus: String?, greetingFlag: String?,
        errorCode: String?, description: String?, pin: String?, version: Int
    ) {
        prefs.edit()
            .putString(SUBSCRIBER_STATUS, subscriberStatus?.toString())
            .putString(RESULT, result?.toString())
            .putString(MAILBOX, mailbox)
            .putString(LAST_UPDATE, lastUpdate)
            .putString(SUBSCRIBER_ID, subscriberId)
            .putString(REASON, reason)
            .putString(URI, uri)
            .putString(MESSAGE_COUNT, messageCount?.toString())
            .putString(MESSAGE_ID, messageId)
            .putString(SERVER_INFO, serverInfo)
            .putString(DELIVERY_STATUS, deliveryStatus)
            .putString(GREETING_FLAG, greetingFlag)
            .putString(ERROR_CODE, errorCode)
            .putString(DESCRIPTION, description)
            .putString(PIN, pin)
            .putInt(VERSION, version)
            .apply()
    }

    /**
     * Keys are public so readers such as ConnectivityHelper can pass them to getString.
     */
    companion object {
        private const val PREFS_NAME = "vvm_tracker"
        const val SUBSCRIBER_STATUS = "subscriber_status"
        const val RESULT = "result"
        const val MAILBOX = "mailbox"
        const val LAST_UPDATE = "last_update"
        const val SUBSCRIBER_ID = "subscriber_id"
        const val REASON = "reason"
        const val URI = "uri"
        const val MESSAGE_COUNT = "message_count"
        const val MESSAGE_ID = "message_id"
        const val SERVER_INFO = "server_info"
        const val DELIVERY_STATUS = "delivery_status"
        const val GREETING_FLAG = "greeting_flag"
        const val ERROR_CODE = "error_code"
        const val DESCRIPTION = "description"
        const val PIN = "pin"
        const val VERSION = "version"
    }
}
