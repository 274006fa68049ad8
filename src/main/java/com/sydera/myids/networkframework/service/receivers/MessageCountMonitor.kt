package com.sydera.myids.networkframework.service.receivers

import android.content.Context
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.model.MessageStore
import com.sydera.myids.messaging.model.ThreadDataStore
import com.sydera.myids.networkframework.service.BackProcessorService
import logging2.Logger2

/**
 * Counts the unread received messages of an identity and posts the count as an IdEvent (id =
 * identity id, count = unread messages), so the screens showing it can refresh.
 */
class MessageCountMonitor private constructor() {

    /** Counts and posts the unread messages of the identity; returns the count. */
    fun updateUnreadCount(context: Context?, identityId: Long): Int {
        val count = MessageStore().count("identity_id=? AND is_read=0 AND action=1", arrayOf(identityId.toString()))
        Logger2.debug(TAG, "identity $identityId unread $count")
        BackProcessorService.postDurationEvent(identityId.toInt(), count)
        return count
    }

    /** Recounts for the identity the thread belongs to; the current identity when there is no such thread. */
    fun refreshUnreadCount(context: Context?, threadId: Long): Int {
        val thread = ThreadDataStore()
        try {
            val identityId = if (threadId > 0 && thread.load(threadId)) thread.identityId else MyIDsApplication.currentIdentityId
            return updateUnreadCount(context, identityId)
        } finally {
            thread.close()
        }
    }

    companion object {
        private const val TAG = "MessageCountMonitor"

        private val instance = MessageCountMonitor()

        @JvmStatic
        fun getInstance(): MessageCountMonitor? = instance
    }
}
