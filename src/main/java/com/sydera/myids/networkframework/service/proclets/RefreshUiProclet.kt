/*
 * Refreshes the UI after an update by posting an enabled ToggleEvent on the default EventBus.
 * start registers one instance of this proclet with BackProcessorService under the refresh action
 * and sends an intent for that action; handle then queues the post on the application's executor.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.BackProcessorService
import app.events.ToggleEvent
import org.greenrobot.eventbus.EventBus

class RefreshUiProclet : Proclet() {

    override fun handle(params: Bundle?) {
        submitRefresh()
    }

    private fun submitRefresh() {
        val task = Runnable {
            val event = ToggleEvent()
            event.setEnabled(true)
            EventBus.getDefault().post(event)
        }
        val threadPoolManager = MyIDsApplication.executor
        // When the executor is null the task is dropped and no event is posted.
        threadPoolManager?.execute(task)
    }

    companion object {
        private const val ACTION_REFRESH_UI_AFTER_UPDATE = "com.sydera.myids.networkframework.service.action.refreshUIAfterUpdate"
        fun start(context: Context?) {
            val actionIntent = Intent(context, BackProcessorService::class.java)
            actionIntent.action = ACTION_REFRESH_UI_AFTER_UPDATE
            // Registering only when the action is absent keeps one proclet per action across
            // repeated starts.
            if (!BackProcessorService.hasProclet(ACTION_REFRESH_UI_AFTER_UPDATE)) {
                BackProcessorService.registerProclet(ACTION_REFRESH_UI_AFTER_UPDATE, RefreshUiProclet())
            }
            BackProcessorService.startAction(context, actionIntent)
        }

    }
}
