package com.sydera.myids.messaging.sync

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.model.ThreadDataStore
import com.sydera.myids.network.message_api.threads_api.GetThreadsClient
import com.sydera.myids.network.message_api.threads_api.GetThreadsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging2.Logger2

/**
 * Re-syncs the message threads of the current identity from the server: first the thread pages
 * (callThreadApiResponseHandler), then, thread by thread, the pages of messages of every thread
 * not yet synced (callMessageApiCoroutine, which reports back through finishSync).
 */
class SyncManager private constructor() {

    /** One message page request: the server thread (text), paging cursor and time, local thread. */
    class SyncBundle(
        val text: String?,
        val cursor: String?,
        val timestamp: Long,
        val offset: Int,
        val threadId: Long
    )

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var offset = 0
    private var cursor: String? = null
    private var timestamp = 0L
    private var threadId = 0L

    @Volatile
    var isSyncing = false
        private set

    /** Reads the threads, then the messages of each thread not synced yet. */
    fun startSync(): Job? {
        if (isSyncing) {
            return null
        }
        isSyncing = true
        return scope.launch {
            try {
                val identity = MyIDsApplication.currentIdentity
                val req = GetThreadsRequest()
                req.number = identity?.number
                req.password = identity?.sipPassword
                req.orgId = MyIDsApplication.settings.userId
                req.version = "1"
                req.format = "json"
                callThreadApiResponseHandler(GetThreadsClient().getThreads(req))
                syncNextThread()
            } catch (e: Exception) {
                Logger2.exception(TAG, "startSync: " + e.message)
                isSyncing = false
            }
        }
    }

    /** The next thread of the identity that is not synced; the sync ends when none is left. */
    private suspend fun syncNextThread() {
        val thread = ThreadDataStore()
        try {
            val identityId = MyIDsApplication.currentIdentityId
            if (thread.query("identity_id=? AND sync_status=0 AND server_thread_id IS NOT NULL",
                    arrayOf(identityId.toString()), "updated_on DESC")) {
                val bundle = SyncBundle(thread.getServerThreadId(), cursor, timestamp, 0, thread.getId())
                thread.close()
                callMessageApiCoroutine(bundle)
            } else {
                isSyncing = false
            }
        } finally {
            thread.close()
        }
    }

    /**
     * The end of one message page: on to the next thread, the next page of this thread, or (when
     * the page failed) the end of the sync.
     */
    fun finishSync(done: Boolean, bundle: SyncBundle, moveToNextThread: Boolean) {
        when {
            moveToNextThread -> {
                if (bundle.threadId > 0) {
                    MessageHelper2.getInstance()?.markSynced(bundle.threadId, 0)
                }
                scope.launch {
                    try {
                        syncNextThread()
                    } catch (e: Exception) {
                        Logger2.exception(TAG, "finishSync: " + e.message)
                        isSyncing = false
                    }
                }
            }
            done -> {
                val next = SyncBundle(bundle.text, bundle.cursor, bundle.timestamp,
                    bundle.offset + (MessageHelper2.getInstance()?.maxMessages ?: 0), bundle.threadId)
                scope.launch { callMessageApiCoroutine(next) }
            }
            else -> isSyncing = false
        }
    }

    fun resetState(offset: Int, cursor: String?, timestamp: Long, threadId: Long) {
        this.offset = offset
        this.cursor = cursor
        this.timestamp = timestamp
        this.threadId = threadId
    }

    companion object {
        private const val TAG = "SyncManager"

        private var manager: SyncManager? = null

        @JvmStatic
        fun getInstance(): SyncManager? {
            if (manager == null) {
                manager = SyncManager()
            }
            return manager
        }
    }
}
