package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager2
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.datacalls.util.CallRingtoneManager
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.ExchangeContactSync
import com.sydera.myids.util.LockScreenController
import logging2.Logger2

/**
 * This class listens for the screen being turned off and on. When the screen goes off it stops
 * ringing and marks the profile for locking; when it comes back on it restarts the sip service
 * and the security checks where needed.
 */
class PowerOffReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger2.i(logTag, " " + intent.action)
        val myIdsApp = MyIDsApplication
        // The session must be set, or this throws. The profile is read once here, before either
        // branch, and is used by both.
        val profile = myIdsApp.userSession!!.profile
        if (Intent.ACTION_SCREEN_OFF == intent.action) {
            Logger2.i(logTag, " ACTION_SCREEN_OFF ")
            // On screen off, ringing and vibration stop whatever the lock settings are.
            CallRingtoneManager.getInstance().stopRingtone()
            CallRingtoneManager.getInstance().stopVibration()
            // The lock is only marked as pending here. Nothing in this receiver locks the profile
            // straight away.
            if (myIdsApp.settings.shouldLock(myIdsApp.settings)) {
                profile!!.setPendingLock(true)
            }
        } else if (Intent.ACTION_SCREEN_ON == intent.action) {
            Logger2.i(logTag, " ACTION_SCREEN_ON ")
            val sipState = SipAccountManager.state
            Logger2.i(logTag, "PowerOffReceiver sipState: $sipState")
            // The sip service is restarted only when the sip state counts as in a call and the
            // algorithm store is empty.
            if (SipCallManager.isInCall(sipState)) {
                if (AlgorithmStore.count() == 0.toLong()) {
                    Logger2.i(
                        logTag,
                        "PowerOffReceiver starting sip service bcz sipState: $sipState"
                    )
                    SipAccountManager2.getInstance().startSipStack(logTag, false)
                }
            }

            // Start a security challenge where applicable
            val currentProfile = myIdsApp.userSession!!.profile!!
            // The password screen is shown on every screen-on while the current profile requires a
            // password.
            if (currentProfile.isPasswordRequired()) {
                Logger2.i(logTag, "PowerOffReceiver starting showPasswordScreen")
                LockScreenController.showPasswordScreen()
            }

            // Outside the good and ubs flavors, hand a pending identity over once the screen is on.
            if (!myIdsApp.userSession!!.buildFlavor!!.isGood && !myIdsApp.userSession!!.buildFlavor!!.isUbs) {
                if (profile!!.needsRelease()) {
                    val identity = myIdsApp.currentIdentity
                    // The pending lock is cleared even when there is no identity to hand over.
                    profile.setPendingLock(false)
                    if (identity != null) {
                        (AppSettings.getContactSourceManager() as ExchangeContactSync).handleIncoming(
                            context,
                            identity
                        )
                        // The identity is closed only after the contact source manager has handled
                        // it.
                        identity.close()
                    }
                }
            }
        }
    }

    companion object {
        private const val logTag = "PowerOffReceiver"
    }
}
