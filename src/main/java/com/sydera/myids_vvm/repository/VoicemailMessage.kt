package com.sydera.myids_vvm.repository

import android.content.SharedPreferences

/**
 * The voicemail record of one subscriber line (sls number): what the last OMTP STATUS message said
 * about the box and the sync state of its inbox. Kept in the repository's shared preferences.
 */
class VoicemailMessage internal constructor(private val prefs: SharedPreferences, val slsNumber: String) {
    private fun key(name: String) = "$slsNumber.$name"

    private var body: String? = prefs.getString(key("message_body"), null)
    private var server: String? = prefs.getString(key("server_info"), null)
    private var subscriber: String? = prefs.getString(key("subscriber_id"), null)
    private var count: Long = prefs.getLong(key("message_count"), 0L)
    var port: Long = prefs.getLong(key("port"), 0L)
    var syncTime: Long = prefs.getLong(key("sync_time"), 0L)
    var dateTime: Long = prefs.getLong(key("date_time"), 0L)
    var isGreetingsSyncStarted: Boolean = prefs.getBoolean(key("greetings_sync_started"), false)
    private var synced: Boolean = prefs.getBoolean(key("synced"), false)

    fun isSynced(): Boolean = synced

    fun setSynced(synced: Boolean) {
        this.synced = synced
    }

    /** The IMAP user name of the box (the STATUS message's "u" field). */
    fun getMessageBody(): String? = body

    fun setMessageBody(body: String?) {
        this.body = body
    }

    fun getServerInfo(): String? = server

    fun setServerInfo(info: String?) {
        server = info
    }

    fun getSubscriberId(): String? = subscriber

    fun setSubscriberId(id: String?) {
        subscriber = id
    }

    fun getMessageCount(): Long = count

    fun setMessageCount(count: Long) {
        this.count = count
    }

    /** A record is stale when the server's time is newer than the last sync of this record. */
    fun isStale(localDateTime: Long): Boolean = localDateTime > syncTime

    fun save() {
        prefs.edit()
            .putBoolean(key("exists"), true)
            .putString(key("message_body"), body)
            .putString(key("server_info"), server)
            .putString(key("subscriber_id"), subscriber)
            .putLong(key("message_count"), count)
            .putLong(key("port"), port)
            .putLong(key("sync_time"), syncTime)
            .putLong(key("date_time"), dateTime)
            .putBoolean(key("greetings_sync_started"), isGreetingsSyncStarted)
            .putBoolean(key("synced"), synced)
            .apply()
    }
}
