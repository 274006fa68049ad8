package com.sydera.myids.coreapplication.corevoip.sip

import com.sydera.myids.coreapplication.MyIDsApplication
import logging2.Logger2
import org.pjsip.core.main.SipCore

/**
 * Starts and stops the SIP stack of the app: the engine, its observer and the registration of
 * the accounts.
 */
class SipAccountManager2 private constructor() {

    companion object {
        private const val TAG = "SipAccountManager2"
        private const val REGISTRATION_TIMEOUT = 300
        private val instance = SipAccountManager2()

        @JvmStatic
        fun getInstance(): SipAccountManager2 = instance
    }

    @Volatile
    private var running = false

    fun isRunning(): Boolean = running

    fun isRegistered(): Boolean = SipAccountManager.isRegistered()

    /** Starts the engine when it is not running (or [force]) and registers the accounts. */
    @Synchronized
    fun startSipStack(tag: String, force: Boolean) {
        Logger2.info(TAG, "startSipStack() from $tag force: $force")
        if (!running || force || !SipCore.isStarted) {
            SipAccountManager.state = SipCore.STATE_STARTING
            SipCore.start(MyIDsApplication.context)
            SipCore.callObserver = SipCallManager
            running = true
        }
        register(tag, force)
    }

    /** Registers the accounts, creating them on first use. */
    @Synchronized
    fun register(tag: String, force: Boolean) {
        Logger2.info(TAG, "register() from $tag force: $force")
        if (!running) {
            startSipStack(tag, force)
            return
        }
        val accounts = SipCallManager.accountMap.values
        if (accounts.isEmpty()) {
            SipAccountManager.state = SipCore.STATE_REGISTERING
            val settings = MyIDsApplication.settings
            SipAccountManager.getInstance().createAccounts(settings.webPassword ?: "",
                settings.deviceNumber ?: "", REGISTRATION_TIMEOUT, null)
        } else {
            for (account in accounts) {
                if (force || !account.isRegistered) {
                    account.setRegistration(true)
                }
            }
        }
    }

    /**
     * Makes the accounts again for the device number and password now stored (after onboarding or
     * a device-number change): the old ones are dropped, and new ones are created and registered.
     */
    @Synchronized
    fun recreateAccounts(tag: String) {
        Logger2.info(TAG, "recreateAccounts() from $tag")
        unregister()
        SipCallManager.accountMap.values.forEach { it.delete() }
        SipCallManager.accountMap.clear()
        SipCallManager.sipAccount = null
        register(tag, true)
    }

    /** Drops the registration of every account; the engine keeps running. */
    @Synchronized
    fun unregister() {
        Logger2.info(TAG, "unregister()")
        for (account in SipCallManager.accountMap.values) {
            try {
                account.setRegistration(false)
            } catch (e: Exception) {
                Logger2.error(TAG, "unregister: " + e.message)
            }
        }
    }
}
