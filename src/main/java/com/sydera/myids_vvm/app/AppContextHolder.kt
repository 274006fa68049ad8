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
