/*
 * Each public method reads the voicemail number on the caller's thread, then starts a background
 * thread. That thread opens an ImapInterface, makes one IMAP call per record and disconnects. The
 * started thread is returned so the caller can wait on it. With no stored number the thread ends
 * without contacting the server, and per-record results are only logged.
 */
package com.sydera.myids_vvm.ui

import android.content.Context
import com.android.email.mail.Flag
import com.sydera.branding.provider.GreetingRecord
import com.sydera.moviusgood.R
import com.sydera.myids_vvm.imap.ImapInterface
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.util.VvmLogger
import java.io.File

/**
 * Sends local voicemail changes to the IMAP server of the registered voicemail box, off the main
 * thread: flags of messages (heard, deleted) and the greeting a user activated.
 */
class ServiceHandler(private val context: Context) {

    /**
     * Returns the stored voicemail number as decimal text, or null when none has been stored.
     */
    private fun slsNumber(): String? = ConnectivityHelper.preferences.getVvmNumber()?.toString()

    fun updateFlags(folderName: String?, records: ArrayList<GreetingRecord>, flag: Flag,
                    status: Boolean, tag: String, type: Int): Thread {
        val sls = slsNumber()
        // A null folder name falls back to the configured inbox folder.
        val folder = folderName ?: ConnectivityHelper.preferences.inboxFolderName
        val thread = Thread {
            if (sls != null) {
                val imap = ImapInterface(context)
                for (record in records) {
                    // A record without a messageId sends an empty string, and the uid goes as its
                    // decimal text.
                    val done = imap.updateFlag(folder, record.uid.toString(), record.messageId ?: "", flag, status, sls)
                    logger.logDebug("$tag: flag $flag=$status for ${record.uid}: $done")
                }
                imap.disconnect(sls)
            }
        }
        thread.start()
        return thread
    }

    /** Uploads the audio of the activated greeting: type 2 a normal greeting, else a voice signature. */
    fun sendGreetingChange(serverUrl: String?, records: ArrayList<GreetingRecord?>, tag: String,
                           type: Int, greetingName: String?): Thread {
        val sls = slsNumber()
        val thread = Thread {
            if (sls != null) {
                val imap = ImapInterface(context)
                // Only type 2 selects the normal greeting type; any other value uploads as a voice
                // signature.
                val greetingType = context.getString(
                    if (type == 2) R.string.normal_greeting_type else R.string.voice_signature_type)
                for (record in records) {
                    // Null records and records without an attachment path are skipped.
                    val attachment = record?.attachment ?: continue
                    val done = imap.uploadGreeting(ConnectivityHelper.preferences.greetingFolderName,
                        File(attachment), greetingType, sls)
                    // serverUrl and greetingName appear only in this log line.
                    logger.logDebug("$tag: greeting $greetingName to $serverUrl: $done")
                }
                imap.disconnect(sls)
            }
        }
        thread.start()
        return thread
    }

    companion object {
        private val logger = VvmLogger.createClassLogger(ServiceHandler::class.java)
    }
}
