package com.sydera.myids_vvm.app

import android.content.Context
import com.sydera.branding.provider.VVMContentProvider
import com.sydera.myids_vvm.repository.MessageRepository

/**
 * Holds the application context for the voicemail part and hands out its shared parts: the
 * message repository and the availability state the mail environment reads.
 */
object AppContextHolder {
    private var context: Context? = null
    private var messageRepository: MessageRepository? = null

    /** Called once by the application (onCreate) with its context. */
    @JvmStatic
    fun init(appContext: Context) {
        context = appContext.applicationContext ?: appContext
        messageRepository = null
    }

    @JvmStatic
    fun getContext(): Context? = context

    @JvmStatic
    fun getAppContext(): Context? = context

    @JvmStatic
    fun appContext(): Context? = context

    @JvmStatic
    fun state(): State = State

    @JvmStatic
    @Synchronized
    fun getMessageRepository(): MessageRepository {
        if (messageRepository == null) {
            messageRepository = MessageRepository(context!!)
        }
        return messageRepository!!
    }

    @JvmStatic
    fun getInboxStore(): InboxStore = InboxStore

    private var host: Host? = null

    /** The app's side of the voicemail screens; set by the application with init. */
    @JvmStatic
    fun getHost(): Host = host!!

    @JvmStatic
    fun setHost(appHost: Host) {
        host = appHost
    }

    /**
     * What the voicemail screens need from the app: the active identity and its voicemail
     * settings, the inbox refresh, calls and the contacts app.
     */
    interface Host {
        fun getActiveIdentity(): Any?
        fun getIdentityId(identity: Any?): Long
        fun getImapProfileConfig(identity: Any?): ImapProfileConfig?
        fun hasContact(person: Int): Boolean
        fun refreshInbox()
        fun call(person: Int, number: String?)
        fun callNumber(number: String?)
        fun openContact(context: Context, person: Int)
        fun addContact(context: Context, person: Int, number: String?, newContact: Boolean)
        fun addToExistingContact(context: Context, person: Int, number: String?)
    }

    /** The voicemail settings of an identity. */
    interface ImapProfileConfig {
        fun isWifiOnly(identityId: Long): Boolean
    }

    object State {
        fun isAvailable(): Boolean = context != null
    }

    /** The inbox table's party/subject columns; refresh() tells the inbox's observers it changed. */
    object InboxStore {
        fun getSenderColumn(): String = "sender"

        fun getRecipientColumn(): String = "recipient"

        fun getSubjectColumn(): String = "subject"

        fun refresh() {
            context?.contentResolver?.notifyChange(VVMContentProvider.GreetingUri.getContentUri(), null)
        }
    }
}
