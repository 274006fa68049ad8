/*
 * Reacts to device power events. On a normal or quick boot it starts the SIP stack, rebases the
 * mobile-data byte counters in the user profile and starts split billing. On a normal or quick
 * shutdown it only stops split billing, and any other action is ignored.
 */
package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager2
import com.sydera.myids.coreapplication.splitbilling.SplitBillingManager
import logging2.Logger2

class BootReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "BootReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED
                || intent.action == "android.intent.action.QUICKBOOT_POWERON") {
            Logger2.verbose(TAG, "Start Sip Service")
            val sipAccountManager = SipAccountManager2.getInstance()
            sipAccountManager.startSipStack("BootReceiver ..onReceive", false)
            // reset byte counts to factor in reboot.
            val profile = MyIDsApplication.userSession!!.userProfile
            Logger2.verbose(TAG, "Boot sd rx: " + profile!!.sdRxBytes + " tx:" + profile.sdTxBytes)
            Logger2.verbose(TAG, "Boot lu rx: " + profile.luRxBytes + " tx:" + profile.luTxBytes)
            // Each adjustment passes the negated gap between the sd and lu counters: with sdTx 500
            // and luTx 200 it calls adjustLuTx(-300). Tx and rx are handled the same way, and the
            // values are logged before and after so they can be compared.
            profile.adjustLuTx(-(profile.sdTxBytes - profile.luTxBytes))
            profile.adjustLuRx(-(profile.sdRxBytes - profile.luRxBytes))
            Logger2.verbose(TAG, "Adjusted mobile data bytes across boot rx: " + profile.luRxBytes + " tx:" + profile.luTxBytes)

            // start split billing...
            val splitBillingManager = SplitBillingManager.getInstance(context)
            // A null manager from getInstance throws at the !!, and the same holds for the
            // shutdown path.
            splitBillingManager!!.start()
        } else if (intent.action == Intent.ACTION_SHUTDOWN || intent.action == "android.intent.action.QUICKBOOT_POWEROFF") {
            Logger2.verbose(TAG, "SHUTTING DOWN! BYE BYE!")
            val splitBillingManager = SplitBillingManager.getInstance(context)
            splitBillingManager!!.stop()
        }
    }
}
