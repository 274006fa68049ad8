/*
 * Builds ProgressEvent objects and posts them on the default EventBus, so subscribers receive sync
 * and progress updates. All posting goes through the companion object's functions: each creates a
 * fresh event, fills in some fields and posts it, while handle does nothing. notifyProgress
 * forwards to postProgress, which always sends reload as false, and postReloadProgress lets the
 * caller choose reload.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.os.Bundle
import events.ProgressEvent
import org.greenrobot.eventbus.EventBus

class SendProgressProclet : Proclet() {

    override fun handle(extras: Bundle?) {
    }

    companion object ProgressSender {
        private const val TAG = "SendProgress"
        protected const val ACTION_SEND_PROGRESS =
            "com.sydera.myids.networkframework.service.action.sendProgress"

        /**
         * Only exchangeSync is set; count, total, message and the other fields keep whatever
         * values ProgressEvent gives them by default.
         */
        fun postExchangeSync( exchangeSync : Boolean) {
            val ev = ProgressEvent()
            ev.exchangeSync = exchangeSync
            EventBus.getDefault().post(ev)
        }
        fun notifyProgress(
            context: Context?,
            count: Long,
            total: Long,
            completed: Boolean,
            identityId: Long,
            message: String?
        ) {
            SendProgressProclet()
            // The finished flag here comes from the completed argument, and context does not take
            // part in building the event.
            postProgress(count, total, completed, identityId, message)
        }

        fun postProgress(
            count: Long,
            total: Long,
            finished: Boolean,
            identityId: Long,
            errMessage: String?
        ) {
            val ev = ProgressEvent()
            ev.count = count
            ev.total = total
            ev.completed = finished
            ev.identityId = identityId
            // The errMessage argument ends up in the event's message field.
            ev.message = errMessage
            // Clearing reload means a reload request can only be posted through
            // postReloadProgress.
            ev.reload = false
            EventBus.getDefault().post(ev)
        }

        fun postReloadProgress(
            count: Long,
            total: Long,
            finished: Boolean,
            identityId: Long,
            errMessage: String?,
            reload: Boolean
        ) {
            val ev = ProgressEvent()
            ev.count = count
            ev.total = total
            ev.completed = finished
            ev.identityId = identityId
            ev.message = errMessage
            ev.reload = reload
            EventBus.getDefault().post(ev)
        }

    }
}
