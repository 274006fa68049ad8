/*
 * Handles task removal for phone-network calls in the same way as the ongoing-call service, but
 * with its own notification id. On removal it restarts the SIP stack if the user is logged in, the
 * SIP account is running and calls are active. Otherwise it removes its notification and stops.
 */
package com.sydera.myids.datacalls.services

import android.content.Intent
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager2
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.util.NotificationHelper
import logging2.Logger2

class TdmCallService : MService() {

    companion object {
        private var tag = "TdmCallService"
    }
    /**
     * The notification cancelled here, 262022, is a different id from the one the ongoing-call
     * service cancels.
     */
    private fun stopForegroundService() {
        Logger2.log(tag, "stopForegroundService")
        // Stop foreground service and remove the notification.
        NotificationHelper.cancel(262022)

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
                Logger2.log(tag, "callsize : " + algoinfo.size)
                // The active-call list comes from the same store the ongoing-call service reads,
                // so both services react to the same calls.
                if (algoinfo.size > 0) {

                    Logger2.log(tag, "starting sip amd starting notification")
                    // start sip
                    SipAccountManager2.getInstance().startSipStack("TdmCallService onTaskRemoved", false)
                } else {
                    stopForegroundService()
                }
            } else {
                stopForegroundService()
            }
        } else {
            stopForegroundService()
        }
        super.onTaskRemoved(rootIntent)
    }

}
