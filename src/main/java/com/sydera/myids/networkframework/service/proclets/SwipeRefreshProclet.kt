/*
 * Carries a swipe-to-refresh completion flag through BackProcessorService and posts it as a
 * SwipeRefreshEvent on the default EventBus. startSwipeRefresh puts the flag in an Intent,
 * registers this proclet under its action if needed, and starts the action. handle reads the flag
 * back and posts the event from the application executor.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import events.SwipeRefreshEvent
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.BackProcessorService
import org.greenrobot.eventbus.EventBus

class SwipeRefreshProclet : Proclet() {

    companion object Launcher {
        private const val ACTION_SWIPE_REFRESH = "com.sydera.myids.networkframework.service.action.swipeRefreshNotify"

        @JvmStatic
        fun startSwipeRefresh(context : Context?, completed : Boolean) =
            context.run {
                val intent = Intent(context, BackProcessorService::class.java)
                with (intent) {
                    putExtra("com.sydera.myids.networkframework.service.extra.COMPLETED", completed)
                    action = com.sydera.myids.networkframework.service.proclets.SwipeRefreshProclet.Launcher.ACTION_SWIPE_REFRESH
                }
                // Registration is skipped once a proclet is known for the action, and it comes
                // before startAction so the Intent has a handler.
                with (BackProcessorService) { hasProclet(ACTION_SWIPE_REFRESH) }
                    .takeIf { it == false } ?.apply {
                        BackProcessorService.registerProclet(ACTION_SWIPE_REFRESH, SwipeRefreshProclet())
                    }
                BackProcessorService.startAction(context, intent)
            }
    }

    /**
     * The outer lambda is invoked at once to yield the Runnable, which is then queued. If the
     * executor is null, no event is posted.
     */
    private fun postRefreshEvent(completed : Boolean) = { Runnable {
            SwipeRefreshEvent().apply { setCompleted(completed) }
                .let { EventBus.getDefault().post(it) }
        }
    } ()
        .also { MyIDsApplication.executor?.execute(it) }

    override fun handle(params : Bundle?) {
        params?.run {
            // A missing extra reads as true. A null Bundle posts nothing.
            getBoolean("com.sydera.myids.networkframework.service.extra.COMPLETED", true)
        }?.also(::postRefreshEvent)
    }
}
