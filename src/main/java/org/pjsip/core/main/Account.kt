package org.pjsip.core.main

import logging2.Logger2
import org.pjsip.pjsua2.OnIncomingCallParam
import org.pjsip.pjsua2.OnInstantMessageParam
import org.pjsip.pjsua2.OnRegStateParam

/**
 * A SIP account on the engine, named by its server and registered for the device number:
 * reports registration results and incoming
 * calls and messages to SipCore's observer.
 */
class Account(val name: String, val host: String, val device: String, val timeout: Int) :
    org.pjsip.pjsua2.Account() {

    companion object {
        private const val TAG = "Account"

        fun notifyInstantMessage(prm: OnInstantMessageParam) {
            Logger2.debug(TAG, "notifyInstantMessage from " + prm.fromUri)
            SipCore.callObserver?.instantMessage(prm)
        }
    }

    val isRegistered: Boolean
        get() = try {
            info.regIsActive && info.regStatus / 100 == 2
        } catch (e: Exception) {
            false
        }

    override fun onRegState(prm: OnRegStateParam) {
        Logger2.debug(TAG, "onRegState $name code=" + prm.code + " reason=" + prm.reason)
        SipCore.lastRegistrationStatus = prm.code
        SipCore.callObserver?.registrationChanged(this, prm.code)
    }

    override fun onIncomingCall(prm: OnIncomingCallParam) {
        Logger2.debug(TAG, "onIncomingCall $name id=" + prm.callId)
        val call = SipCall(this, prm.callId)
        call.sls = device
        call.inbound = true
        call.callInfo?.remoteUri?.let { uri ->
            call.actualFarNumber = uri.substringAfter("sip:").substringBefore("@").trim('<', '>', '"')
        }
        // The line the far party called is the To URI's user; the account itself is the device's.
        call.callInfo?.localUri?.let { uri ->
            call.sls = uri.substringAfter("sip:").substringBefore("@").trim('<', '>', '"')
        }
        SipCore.callObserver?.incomingCall(call)
    }

    override fun onInstantMessage(prm: OnInstantMessageParam) {
        notifyInstantMessage(prm)
    }
}
