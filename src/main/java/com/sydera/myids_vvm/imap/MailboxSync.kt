package com.sydera.myids_vvm.imap

import android.content.Context
import android.content.Intent
import com.android.email.mail.Flag
import com.sydera.branding.provider.GreetingRecord
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.sms.ConnectivityHelper
import com.sydera.myids_vvm.util.MessageServerHandler
import com.sydera.myids_vvm.util.VvmLogger

/**
 * Brings the local inbox of a voicemail box in line with its IMAP inbox: every server message not
 * yet stored and not flagged deleted (a delete moves it to the trash) is added (uid, message id,
 * sender, subject, time, heard state), then the inbox sync finish broadcast goes out.
 */
class MailboxSync(private val context: Context) {

    fun sync(slsNumber: String): Boolean {
        synchronized(lock) {
            val imap = ImapInterface(context)
            try {
                imap.initFolders(slsNumber)
                val inboxName = ConnectivityHelper.preferences.inboxFolderName
                val messages = imap.fetchMessagesPeek(inboxName, slsNumber) ?: return false
                val handler = MessageServerHandler(context)
                val identity = slsNumber.toLong()
                val known = handler.getInboxUidsForIdentity(identity)
                for (message in messages) {
                    val uid = message.getUid()
                    if (known.contains(uid) || message.getFlags().contains(Flag.DELETED)) continue
                    val record = GreetingRecord()
                    record.setUid(uid.toInt())
                    record.setMessageId(message.getMessageId())
                    record.setSender(message.getFrom())
                    record.setRecipient(slsNumber)
                    record.setSubject(message.getSubject())
                    record.setCreateTime(message.getSentDate()?.time ?: System.currentTimeMillis())
                    record.setModifiedTime(System.currentTimeMillis())
                    record.setRead(message.getFlags().contains(Flag.SEEN))
                    record.setIdentity(identity)
                    record.setType(ConnectivityHelper.MessageFolder.INBOX.ordinal)
                    handler.addMessage(record)
                }
                val repository = AppContextHolder.getMessageRepository()
                repository.findMessage(slsNumber)?.let {
                    it.syncTime = System.currentTimeMillis()
                    it.save()
                }
                val intent = Intent("com.sydera.BROADCAST_ACTION_FOR_INBOX_SYNC_FINISH")
                intent.putExtra("slsNumber", slsNumber)
                context.sendBroadcast(intent.setPackage(context.packageName))
                return true
            } catch (e: Exception) {
                logger.logErrorThrowable("sync failed for $slsNumber", e)
                return false
            } finally {
                imap.disconnect(slsNumber)
            }
        }
    }

    companion object {
        @JvmField
        val lock = Any()
        private val logger = VvmLogger.createClassLogger(MailboxSync::class.java)
    }
}
