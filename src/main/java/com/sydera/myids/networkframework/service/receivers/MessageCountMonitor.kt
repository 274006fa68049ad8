package com.sydera.myids.networkframework.service.receivers

import android.content.Context
import android.content.Intent
import com.sydera.myids.messaging.provider.MessagesContentProvider

/**
 * Counts the unread messages of an identity and tells the screens (broadcast ACTION_UNREAD_COUNT
 * with EXTRA_COUNT and EXTRA_IDENTITY) when the count changes.
 */
class MessageCountMonitor private constructor() {

    /** The last count per identity. */
    private val counts = HashMap<Long, Int>()

    fun getUnreadCount(identityId: Long): Int = synchronized(counts) { counts[identityId] ?: 0 }

    /** Counts the identity's unread received messages and announces the count. */
    fun updateUnreadCount(context: Context?, identityId: Long) {
        context ?: return
        var count = 0
        context.contentResolver.query(MessagesContentProvider.Uris.getMessagesUri(), arrayOf("_id"),
            "identity_id=? AND is_read=0 AND action<>2", arrayOf(identityId.toString()), null)?.use {
            count = it.count
        }
        synchronized(counts) { counts[identityId] = count }
        val intent = Intent(ACTION_UNREAD_COUNT).setPackage(context.packageName)
        intent.putExtra(EXTRA_IDENTITY, identityId)
        intent.putExtra(EXTRA_COUNT, count)
        context.sendBroadcast(intent)
    }

    /** Counts again after a sync; threadId is the thread whose notification is shown, if any. */
    fun refreshUnreadCount(context: Context?, threadId: Long) {
        updateUnreadCount(context, com.sydera.myids.coreapplication.MyIDsApplication.currentIdentityId)
    }

    companion object {
        const val ACTION_UNREAD_COUNT = "com.sydera.myids.action.UNREAD_COUNT"
        const val EXTRA_COUNT = "count"
        const val EXTRA_IDENTITY = "identity"

        private var monitor: MessageCountMonitor? = null

        @JvmStatic
        fun getInstance(): MessageCountMonitor? {
            if (monitor == null) {
                monitor = MessageCountMonitor()
            }
            return monitor
        }
    }
}
