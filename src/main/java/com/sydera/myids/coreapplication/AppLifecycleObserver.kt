/*
 * Drives app-wide work from lifecycle events: ON_START runs the foreground path, ON_STOP runs the
 * background path, and all other events are ignored. Going to the foreground first checks Wi-Fi
 * recovery when the SIP state is inactive but the account is registered, and otherwise starts the
 * SIP stack; contacts are synced after either branch. Going to the background clears the zombie
 * Wi-Fi flag and marks the stored profile's password as attempted. The flag lives in the
 * companion, so every instance in the process shares one value.
 */
package com.sydera.myids.coreapplication

import android.annotation.SuppressLint
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager2
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.networkframework.service.network.NetworkBindHelper
import logging2.Logger2

class AppLifecycleObserver : LifecycleEventObserver {
    companion object {
        const val TAG = "AppLifecycleObserver"

        /**
         * Starts false and is set only through the setter; every background entry sets it back to
         * false.
         */
        private var zombieWifiCheckDoneStartup = false
        fun isZombieWifiCheckDoneStartup(): Boolean {
            return zombieWifiCheckDoneStartup
        }

        fun setZombieWifiCheckDoneStartup(zombieWifiCheckDoneStartup: Boolean) {
            Companion.zombieWifiCheckDoneStartup = zombieWifiCheckDoneStartup
        }
    }


    private fun onEnterBackground() {
        Logger2.info(TAG, "onEnterBackground - app is background");
        //reset the flag when the app goes to background
        Companion.setZombieWifiCheckDoneStartup(false);
        // The lock screen is due when the app comes back, also in a process started again.
        MyIDsApplication.userSession?.profileDetails?.apply { setPasswordAttempted(true) }?.save()
    }

    @SuppressLint("LongLogTag")
    private fun onEnterForeground() {
        Logger2.info(TAG, "onEnterForeground - app is foreground");
        val sipState = SipAccountManager.state;
        Logger2.info(TAG, "onEnterForeground- sip state : $sipState")
        // The Wi-Fi check runs only when both conditions hold; an active SIP state or an
        // unregistered account leads to startSipStack instead.
        if ((!SipCallManager.isSipStateActive(sipState)) && SipAccountManager2.getInstance()
                .isRegistered()
        ) {
            Logger2.info(TAG,"onEnterForeground- checkWifiRecoveryFromZombieOnCall");
            val networkBindHelper = NetworkBindHelper.getInstance()
            // If getInstance returns null, the check is skipped and startSipStack is not called
            // either.
            networkBindHelper?.checkWifiRecoveryFromZombieOnCall(TAG)
        } else {
            Logger2.info(TAG,"onEnterForeground- startSipStack");
            SipAccountManager2.getInstance().startSipStack(TAG,false);
        }

        ContactsUtil.performSyncOnEnterForeground()
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                onEnterForeground()
            }

            Lifecycle.Event.ON_STOP -> {
                onEnterBackground()
            }
            else -> {}
        }
    }
}
