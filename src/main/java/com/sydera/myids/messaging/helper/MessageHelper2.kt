package com.sydera.myids.messaging.helper

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.HomeActivity
import com.sydera.myids.messaging.model.MessageStore
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.messaging.model.RecipientModel
import com.sydera.myids.messaging.model.ThreadDataStore
import com.sydera.myids.messaging.provider.MessagesContentProvider
import com.sydera.myids.model.Identity
import logging2.Logger2
import model.MessageResponse
import org.json.JSONObject
import response.ThreadResponse

/**
 * Keeps the message threads of the identities: finds or creates the thread of a set of
 * recipients, stores messages in it, tells the open thread screen about new ones and files the
 * threads and messages that a re-sync reads from the server.
 */
class MessageHelper2 private constructor() {

    /** The thread created or found for a message. */
    class ThreadResult(@get:JvmName("threadIdValue") val threadId: Long, private val threadType: Int, val message: String? = null) {
        fun getThreadId(): Long = threadId
        fun getThreadType(): Int = threadType
    }

    /** A system message body split into its text and the server extras it carries. */
    class Template(private val body: String?, private val serverExtras: String?) {
        fun getBody(): String? = body
        fun getServerExtras(): String? = serverExtras
    }

    /** The screen of the open thread. */
    interface MessageListener {
        fun onMessageAdded(message: MessageStore)
        fun onMessageUpdated(message: MessageStore)
    }

    val maxMessages = 50

    /** The wait, in milliseconds, before a thread the server has just made is filed locally. */
    val delaySeconds: Long = 2000L

    /** The current time, for messages and threads made now. */
    val timestamp: Long
        get() = System.currentTimeMillis()

    /** WhatsApp threads are kept on the server by their thread id. */
    fun isThreadTypeSupported(threadType: Int): Boolean = MessageTypeHelper.isWhatsAppThread(threadType)

    fun isWhatsAppType(threadType: Int): Boolean = MessageTypeHelper.isWhatsAppThread(threadType)

    /** The number the identity (the current one when none is given) calls and sends from. */
    fun getCallNumber(identity: Identity? = null): String? = (identity ?: MyIDsApplication.currentIdentity)?.number

    /** Digits only, the numbers of a list kept apart by '|'. */
    fun normalizeNumber(numbers: String): String =
        numbers.split("|").map { n -> n.filter { it.isDigit() } }.filter { it.isNotEmpty() }.joinToString("|")

    /** The numbers of the contacts joined by '|', the key of their thread. */
    fun buildRecipientKey(contacts: ArrayList<RecipientContact>): String =
        contacts.mapNotNull { it.getPhoneNumber() }.filter { it.isNotEmpty() }.joinToString("|")

    /**
     * Files the thread the server made for these contacts, as in createThread; the result tells
     * the new local thread id.
     */
    fun createThreadResult(threadType: Int, serverThreadId: String?, recipients: ArrayList<RecipientContact>,
                           time: Long, identityId: Long, recipientList: String?, isOutgoing: Boolean): ThreadResult {
        val result = createThread(threadType, serverThreadId, recipients, time, identityId,
            recipientList ?: buildRecipientKey(recipients), isOutgoing)
        return ThreadResult(result.getThreadId(), result.getThreadType(),
            if (result.getThreadId() > 0) "Thread created" else "Thread not created")
    }

    /** The server thread id of the newest thread exchanged with this number; null when none. */
    fun resolveThreadId(address: String?): String? {
        val identityId = MyIDsApplication.currentIdentityId
        val contact = RecipientContact(address, identityId)
        if (contact.getId() <= 0) {
            return null
        }
        val thread = ThreadDataStore()
        try {
            var found = thread.query("identity_id=?", arrayOf(identityId.toString()), "updated_on DESC")
            while (found) {
                if (recipientIds(thread.getId()).contains(contact.getId()) && !TextUtils.isEmpty(thread.getServerThreadId())) {
                    return thread.getServerThreadId()
                }
                found = thread.next()
            }
        } finally {
            thread.close()
        }
        return null
    }

    /**
     * Stores a picture message the user sends into the thread (sent box, category 2) with the
     * file as its local path; status 2 when the network is not available.
     */
    fun createMultimediaMessage(identity: Identity, status: Int, threadId: Long, filePath: String,
                                recipients: ArrayList<RecipientContact>?): MessageStore? {
        var localThreadId = threadId
        val time = timestamp
        if (localThreadId <= 0) {
            val contacts = recipients ?: return null
            localThreadId = createThread(getThreadType(buildRecipientKey(contacts)), null, contacts, time,
                identity.rowId, buildRecipientKey(contacts), true).getThreadId()
        }
        if (localThreadId <= 0) {
            return null
        }
        val message = MessageStore()
        message.setAction(2)
        message.setCategory(if (filePath.endsWith(".gif", true)) 3 else 2)
        message.setMediaStatus(status)
        message.setReadStatus(1)
        message.setLocalPath(filePath)
        message.setMediaPath(filePath)
        message.setTimestamp(time)
        val id = insertMessage(message, localThreadId)
        if (id <= 0) {
            return null
        }
        message.setId(id)
        if (isCurrentThread(localThreadId)) {
            addToOpenThread(message)
        }
        return message
    }

    /** Tells the open thread about the message read from its row (a picture just downloaded). */
    fun deliver(message: MessageStore) {
        onMessageUpdated(message)
    }

    fun notifyMessageUpdated(message: MessageStore?) {
        if (message != null) {
            onMessageUpdated(message)
        }
    }

    /** The text of a server payload code; null for a code this app has none for. */
    fun getPayload(code: Int): String? = null

    var messageListener: MessageListener? = null

    /** The recipient list of a thread: more than two parties (the user among them) make a group. */
    fun getThreadType(recipientList: String?): Int {
        if (TextUtils.isEmpty(recipientList)) {
            return MessageTypeHelper.THREAD_TYPE_SMS
        }
        val parties = recipientList!!.split("|").map { it.trim() }.filter { it.isNotEmpty() }.distinct()
        return if (parties.size > 2) MessageTypeHelper.THREAD_TYPE_GROUP_SMS else MessageTypeHelper.THREAD_TYPE_SMS
    }

    /** Two numbers are the same when their digits agree, or the longer ends with the shorter national part. */
    fun isSameNumber(first: String?, second: String): Boolean {
        val firstDigits = first?.filter { it.isDigit() } ?: return false
        val secondDigits = second.filter { it.isDigit() }
        if (firstDigits.isEmpty() || secondDigits.isEmpty()) {
            return first == second
        }
        if (firstDigits == secondDigits) {
            return true
        }
        return firstDigits.length >= 7 && secondDigits.length >= 7 && (firstDigits.endsWith(secondDigits) || secondDigits.endsWith(firstDigits))
    }

    fun getContactInfo(number: String?): RecipientContact =
        RecipientContact(number, MyIDsApplication.currentIdentityId)

    /**
     * The thread of the server thread id when given, else the thread of the same type of this
     * identity whose recipients are exactly these contacts; a new one otherwise. Contacts without a
     * row are stored first; those a found thread lacks are added to it.
     */
    fun createThread(threadType: Int, serverThreadId: String?, recipients: ArrayList<RecipientContact>,
                     time: Long, identityId: Long, recipientList: String?, isOutgoing: Boolean,
                     senderContact: RecipientContact? = null): ThreadResult {
        for (contact in recipients) {
            if (contact.getId() <= 0 && contact.isInsertable()) {
                contact.setId(contact.insert())
            }
        }
        val ids = recipients.map { it.getId() }.filter { it > 0 }.toSet()
        val thread = ThreadDataStore()
        try {
            var found = false
            if (!TextUtils.isEmpty(serverThreadId)) {
                found = thread.query("server_thread_id=? AND identity_id=?", arrayOf(serverThreadId!!, identityId.toString()), null)
            }
            if (!found && ids.isNotEmpty()) {
                found = thread.query("identity_id=? AND thread_type=?", arrayOf(identityId.toString(), threadType.toString()), "updated_on DESC")
                while (found && recipientIds(thread.getId()) != ids) {
                    found = thread.next()
                }
            }
            if (found) {
                val threadId = thread.getId()
                // Contacts the thread has not got yet join it (people added to a conversation).
                for (id in ids - recipientIds(threadId)) {
                    val recipient = RecipientModel()
                    recipient.setThreadId(threadId)
                    recipient.setRecipientId(id)
                    recipient.insert()
                }
                if (time > thread.getUpdatedOn()) {
                    thread.setUpdatedOn(time)
                }
                if (TextUtils.isEmpty(thread.getServerThreadId()) && !TextUtils.isEmpty(serverThreadId)) {
                    thread.setServerThreadId(serverThreadId)
                }
                thread.save(threadId)
                return ThreadResult(threadId, thread.getThreadType())
            }
            val created = ThreadDataStore()
            created.setServerThreadId(serverThreadId)
            created.setThreadType(threadType)
            created.setIdentityId(identityId)
            created.setUpdatedOn(time)
            created.setRecipientList(recipientList)
            created.setCreatedOn(time)
            val threadId = created.insert()
            if (threadId <= 0) {
                return ThreadResult(-1, threadType)
            }
            for (id in ids) {
                val recipient = RecipientModel()
                recipient.setThreadId(threadId)
                recipient.setRecipientId(id)
                recipient.insert()
            }
            Logger2.info(TAG, "createThread() - new thread $threadId with ${ids.size} recipients")
            return ThreadResult(threadId, threadType)
        } finally {
            thread.close()
        }
    }

    private fun recipientIds(threadId: Long): Set<Long> {
        val ids = HashSet<Long>()
        val recipient = RecipientModel()
        if (recipient.query(recipient.getThreadSelection(threadId), null, null)) {
            do {
                ids.add(recipient.getRecipientId())
            } while (recipient.next())
        }
        recipient.close()
        return ids
    }

    /** The recipient contacts of a thread. */
    fun getRecipientsForThread(threadId: Long): ArrayList<RecipientContact> {
        val contacts = ArrayList<RecipientContact>()
        for (id in recipientIds(threadId)) {
            val contact = RecipientContact()
            if (contact.load(id)) {
                contacts.add(contact)
            }
            contact.close()
        }
        return contacts
    }

    /** 0 marks a thread that the thread list shows (the list selects is_active=0). */
    fun setThreadActive(threadId: Long, active: Boolean) {
        val thread = ThreadDataStore()
        thread.setIsActive(if (active) 0 else 1)
        thread.save(threadId)
    }

    /** A system message body is JSON with "body" and "serverExtras"; plain text is the body itself. */
    fun parseTemplate(body: String): Template {
        return try {
            val json = JSONObject(body)
            Template(json.optString("body", body), json.optString("serverExtras", "").ifEmpty { null })
        } catch (e: Exception) {
            Template(body, null)
        }
    }

    /** WhatsApp action messages come from the service, not from a party. */
    fun hasNoSender(systemMessageType: Int): Boolean =
        MessageTypeHelper.getActionSystemTypes()?.contains(systemMessageType) == true

    /**
     * Stores the message in the thread with the sender's number and name, and moves the thread to
     * the message's time. Returns the new row id, -1 when nothing was stored.
     */
    fun insertMessage(message: MessageStore, threadId: Long): Long {
        message.setThreadId(threadId)
        val thread = ThreadDataStore()
        if (thread.load(threadId)) {
            message.setIdentityId(thread.getIdentityId())
        }
        thread.close()
        if (message.getSenderId() > 0) {
            val sender = RecipientContact()
            if (sender.load(message.getSenderId())) {
                message.setSender(sender.getPhoneNumber(), sender.getE164PhoneNumber(), sender.getDisplayName())
            }
            sender.close()
        } else if (TextUtils.isEmpty(message.getSenderNumber())) {
            getRecipientsForThread(threadId).firstOrNull()?.let {
                message.setSender(it.getPhoneNumber(), it.getE164PhoneNumber(), it.getDisplayName())
            }
        }
        val id = message.insert()
        if (id > 0) {
            updateThread(threadId, message.getIdentityId(), message.getTimestamp())
        }
        return id
    }

    /** Moves the thread to the given time (0 keeps it) and tells the thread list. */
    fun updateThread(threadId: Long, identityId: Long, time: Long) {
        val thread = ThreadDataStore()
        if (time > 0) {
            thread.setUpdatedOn(time)
            thread.save(threadId)
        }
        MyIDsApplication.context?.contentResolver?.notifyChange(MessagesContentProvider.Uris.getThreadListWithVvmUri(), null)
    }

    /** The read status of the thread: 0 read on the server too, 1 read on the device only. */
    fun setStatus(threadId: Long, status: Int) {
        val thread = ThreadDataStore()
        thread.setStatus(status.toLong())
        thread.save(threadId)
    }

    fun markSynced(threadId: Long, status: Int) {
        val thread = ThreadDataStore()
        thread.setSyncStatus(if (status == 0) 1 else 0)
        thread.save(threadId)
    }

    fun isCurrentThread(threadId: Long): Boolean = activeThreadId > 0 && activeThreadId == threadId

    fun addToOpenThread(message: MessageStore) {
        messageListener?.onMessageAdded(message)
    }

    fun onMessageAdded(message: MessageStore, doNotCallListenerUpdate: Boolean) {
        updateThread(message.getThreadId(), message.getIdentityId(), 0L)
        if (!doNotCallListenerUpdate) {
            messageListener?.onMessageAdded(message)
        }
    }

    fun onMessageUpdated(message: MessageStore) {
        messageListener?.onMessageUpdated(message)
    }

    /**
     * Files one thread's page of messages from the server. Returns true when every message of the
     * page is stored (known ones are skipped).
     */
    fun syncMessages(data: MessageResponse, offset: Int, threadId: Long): Boolean {
        val identity = MyIDsApplication.currentIdentity ?: return false
        val own = identity.number
        var allStored = true
        for (item in data.getMessages() ?: emptyList()) {
            val existing = MessageStore()
            val known = item.getId() != null && existing.load(existing.getSelectionForMessageId(item.getId()), null, null)
            existing.close()
            if (known) {
                continue
            }
            val outgoing = own != null && isSameNumber(item.getSender(), own)
            val peer = if (outgoing) item.getRecipient() else item.getSender()
            val contact = RecipientContact(peer, identity.rowId)
            val time = if (TextUtils.isEmpty(item.getTimestamp())) System.currentTimeMillis() else TimestampParser.parse(item.getTimestamp())
            val localThreadId = if (threadId > 0) threadId else
                createThread(MessageTypeHelper.THREAD_TYPE_SMS, item.getThreadId(), arrayListOf(contact), time, identity.rowId, peer, outgoing).getThreadId()
            if (localThreadId <= 0) {
                allStored = false
                continue
            }
            // The copy that came over SIP (no server id yet) takes this id instead of a second row.
            val arrived = MessageStore()
            if (arrived.load("thread_id=? AND action=? AND msg_body=? AND msgId IS NULL",
                    arrayOf(localThreadId.toString(), if (outgoing) "2" else "1", item.getBody() ?: ""), "created_on")) {
                arrived.setMessageId(item.getId())
                arrived.update(arrived.getId())
                arrived.close()
                continue
            }
            arrived.close()
            val message = MessageStore()
            message.setMessageId(item.getId())
            message.setBody(item.getBody())
            message.setTimestamp(time)
            message.setSyncStatus(1)
            message.setAction(if (outgoing) 2 else 1)
            message.setReadStatus(1)
            if (!outgoing && contact.getId() > 0) {
                message.setSenderId(contact.getId())
            }
            if (insertMessage(message, localThreadId) <= 0) {
                allStored = false
            }
        }
        if (allStored && threadId > 0) {
            markSynced(threadId, 0)
        }
        return allStored
    }

    /**
     * Files the threads of a page from the server: each gets its local thread, to be synced again
     * when the server's thread is newer than the local one. Returns true when the page was the
     * last one (no cursor to read on).
     */
    fun syncThreads(data: ThreadResponse): Boolean {
        val identity = MyIDsApplication.currentIdentity ?: return true
        for (item in data.getThreads() ?: emptyList()) {
            val contact = RecipientContact(item.getNumber(), identity.rowId)
            if (contact.getId() <= 0 && !TextUtils.isEmpty(item.getName())) {
                contact.setDisplayName(item.getName())
            }
            val time = if (TextUtils.isEmpty(item.getUpdatedOn())) System.currentTimeMillis() else TimestampParser.parse(item.getUpdatedOn())
            val known = ThreadDataStore()
            val before = if (!TextUtils.isEmpty(item.getThreadId()) && known.query("server_thread_id=? AND identity_id=?",
                    arrayOf(item.getThreadId()!!, identity.rowId.toString()), null)) known.getUpdatedOn() else 0L
            known.close()
            val threadId = createThread(MessageTypeHelper.THREAD_TYPE_SMS, item.getThreadId(), arrayListOf(contact), time, identity.rowId, item.getNumber(), false).getThreadId()
            if (time > before && threadId > 0) {
                markSynced(threadId, 1)
            }
        }
        return TextUtils.isEmpty(data.getCursor())
    }

    /** A tap on a message notification that opens no thread: the home screen. */
    fun handle(context: Context) {
        val intent = Intent(context, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        private const val TAG = "MessageHelper2"

        private var helper: MessageHelper2? = null

        /** The id of the thread whose screen is open; 0 when none is. */
        private var activeThreadId: Long = 0

        @JvmStatic
        fun getActiveThreadId(): Long = activeThreadId

        @JvmStatic
        fun setActiveThreadId(threadId: Long) {
            activeThreadId = threadId
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): MessageHelper2? {
            if (helper == null) {
                helper = MessageHelper2()
            }
            return helper
        }

        @JvmStatic
        fun get(): MessageHelper2? = getInstance()

        @JvmStatic
        fun getHelper(): MessageHelper2? = getInstance()

        @JvmStatic
        fun current(): MessageHelper2? = getInstance()

        @get:JvmName("instanceValue")
        val instance: MessageHelper2?
            get() = getInstance()

        /** True while a thread the server made is being filed. */
        @Volatile
        var processing: Boolean = false

        fun getRecipientsForThread(threadId: Long): ArrayList<RecipientContact> =
            getInstance()!!.getRecipientsForThread(threadId)

        /** The message with its thread id, as the sender hands it on. */
        @JvmStatic
        fun buildMessageData(threadId: Long, message: MessageStore): MessageStore {
            message.setThreadId(threadId)
            return message
        }
    }
}
