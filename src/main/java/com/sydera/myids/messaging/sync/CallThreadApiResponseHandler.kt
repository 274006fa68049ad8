/*
 * Handles a thread-list response and decides whether the sync has finished. On success it updates
 * the profile's unread count and syncs the threads, then runs the stop steps when there are no
 * threads or the helper reports the sync is done. On ERROR it only logs.
 */
package com.sydera.myids.messaging.sync

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.network.ApiResult
import com.sydera.myids.networkframework.service.receivers.MessageCountMonitor
import app.events.EventPoster
import logging2.Logger2
import response.ThreadResponse

internal suspend fun SyncManager.callThreadApiResponseHandler(result: ApiResult<ThreadResponse>) {
    try {
        when (result.status) {
            ApiResult.ResultStatus.SUCCESS -> {
                Logger2.e("ReOnBoardSyncHandler", "Success: ${result.errorMessage}")
                val data = result.data
                // A null body or thread list throws here, and the outer catch only logs it, so
                // none of the stop steps run.
                val threads = data!!.getThreads()!!
                    Logger2.e(
                        "ReOnBoardSyncHandler",
                        "ThreadCount: " + threads.size
                    )

                // Syncing stops when the list is empty or when syncThreads returns true; a null
                // helper gives false, so syncing goes on.
                val shouldStop = if (threads.isNotEmpty()) {
                    Logger2.e(
                        "ReOnBoardSyncHandler",
                        "ThreadCount: " + threads.size
                    )

                    // The profile's unread count is set to the number of threads in this response:
                    // 12 threads sets 12.
                    val unreadMsgCount = threads.size
                    val profile = MyIDsApplication.userSession?.profile
                    profile?.updateUnreadCount(unreadMsgCount)
                    MessageHelper2.getInstance()?.syncThreads(data) ?: false
                } else threads.isEmpty()

                if (shouldStop) {
                    MyIDsApplication.userSession?.profile?.setSyncComplete(true)
                    resetState(0, null, 0, 0)
                    EventPoster.postToggle()
                    val msgMonitor: MessageCountMonitor? =
                        MessageCountMonitor.getInstance()
                    msgMonitor?.refreshUnreadCount(
                        MyIDsApplication.context,
                        MyIDsApplication.unreadThreadId
                    )
                }
            }
            // An error response only logs, so sync state is not reset and the sync is not marked
            // complete.
            ApiResult.ResultStatus.ERROR -> {
                Logger2.e(
                    "ReOnBoardSyncHandler",
                    "Data response " + result.data.toString() + " ---> Error: " + result.errorMessage
                )
            }
        }
    }catch (e:Exception){
        Logger2.exception(
            "ReOnBoardSyncHandler",
            "Eexception: " + e.message
        )
    }

}
