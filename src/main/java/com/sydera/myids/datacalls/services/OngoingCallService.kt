/*
 * Keeps a foreground service running while any call is active and shuts it down otherwise.
 * updateService decides from the AlgorithmStore count, either starting the service through an
 * asynchronous start task or stopping it. When the user removes the app's task, onTaskRemoved
 * restarts the SIP stack if the user is logged in, the SIP account is running and calls remain. In
 * every other case it cancels the service notification and stops itself.
 */
package com.sydera.myids.datacalls.services

import android.content.Context
import android.content.Intent
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager2
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.util.NotificationHelper
import logging2.Logger2

class OngoingCallService : MService() {

    companion object {
        private var tag = "OngoingCallService"

        /**
         * The launch happens only in the task's onReady callback, not by the time this method
         * returns.
         */
        fun startService(baseContext: Context, cls: Class<*>) {
            val task = MService.StartServiceTask()
            task.setCallback(object : MService.StartListener {
                override fun onReady() {
                    MService.launch(baseContext, cls)
                }
            })
            task.start()
        }

        /** Runs the service while calls are under way and stops it when none is left. */
        fun updateService(baseContext: Context, cls: Class<*>) {
            if (AlgorithmStore.count() > 0) {
                startService(baseContext, cls)
            } else {
                MService.stop(baseContext, cls)
            }
        }
    }
    /**
     * Cancels this service's notification id explicitly, then leaves foreground with the
     * notification removed and stops the service.
     */
    private fun stopForegroundService() {
        Logger2.log(tag, "stopForegroundService")
        // Stop foreground service and remove the notification.
        NotificationHelper.cancel(262020)

        // Stop the foreground service.
        stopForeground(STOP_FOREGROUND_REMOVE)

        stopForeground(true)

        stopSelf()
    }

    override fun onTaskRemoved(rootIntent: Intent) {
        Logger2.log(tag, "onTaskRemoved")

        if (!MyIDsApplication.isLoggedOut()) {
            val account = SipAccountManager2.getInstance()
            if (account != null && account.isRunning()) {
                val algoinfo =
                    AlgorithmStore.getActiveCalls()
                Logger2.log(
                    tag,
                    "callsize : " + algoinfo.size
                )
                // While calls are still active, the service is left running and only the SIP stack
                // is restarted.
                if (algoinfo.size > 0) {

                    Logger2.log(tag, "starting sip amd starting notification")
                    // start sip
                    SipAccountManager2.getInstance().startSipStack("OngoingCallService onTaskRemoved", false)

                } else {
                    stopForegroundService()
                }
            } else {
                stopForegroundService()
            }
        } else {
            stopForegroundService()
        }
        // The base handler runs last, after whichever branch was taken.
        super.onTaskRemoved(rootIntent)
    }

}
