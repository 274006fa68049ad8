package com.sydera.myids.coreapplication.corevoip.sip

import android.content.Intent
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.datacalls.model.Calls
import com.sydera.myids.datacalls.ui.CallScreenActivity
import com.sydera.myids.datacalls.util.CallRingtoneManager
import com.sydera.myids.datacalls.util.IncomingCallNotifier
import com.sydera.myids.messaging.proclet.MessageLogger
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.SplitBillingWriteCDR
import logging2.Logger2
import org.json.JSONObject
import org.pjsip.core.main.Account
import org.pjsip.core.main.SipCall
import org.pjsip.core.main.SipCore
import org.pjsip.pjsua2.AudioMedia
import org.pjsip.pjsua2.CallOpParam
import org.pjsip.pjsua2.OnInstantMessageParam
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code
import org.pjsip.pjsua2.pjsua_call_flag
import sender.AlphaNumericSender
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * The SIP calls of the app: places and answers them on the SIP accounts, keeps them by call id,
 * mirrors them in AlgorithmStore, opens the call screen and writes the call log when they end;
 * an answered call's detail record (CDR) is uploaded, or kept in the database until it can be.
 */
object SipCallManager : SipCore.CallObserver {
    private const val TAG = "SipCallManager"

    /** The primary account (first SIP server). */
    var sipAccount: Account? = null

    /** Accounts by SIP server address. */
    val accountMap: MutableMap<String, Account> = ConcurrentHashMap()

    /** Calls under way by call id. */
    val calls: MutableMap<String, SipCall> = ConcurrentHashMap()

    fun isSipStateActive(state: Int): Boolean =
        state == SipCore.STATE_REGISTERED || state == SipCore.STATE_IN_CALL

    fun isInCall(state: Int): Boolean = state == SipCore.STATE_IN_CALL

    /**
     * Calls [number] from the line [identityNumber]; false when no account is registered or the
     * engine refuses the call.
     */
    fun makeCall(number: String?, identityNumber: String?, contactId: Long): Boolean {
        Logger2.info(TAG, "makeCall() number: $number from: $identityNumber")
        val account = sipAccount?.takeIf { it.isRegistered }
            ?: accountMap.values.firstOrNull { it.isRegistered }
        if (number.isNullOrEmpty() || account == null) {
            Logger2.error(TAG, "makeCall() - no number or no registered account")
            return false
        }
        // A call without a contact (typed in the dialer) takes the contact of its number, as an incoming call does.
        val contactId = if (contactId > 0) contactId else ContactsUtil.getContactId(MyIDsApplication.currentIdentityId, number, true)
        val call = SipCall(account)
        call.sls = identityNumber ?: ""
        call.actualFarNumber = number
        call.inbound = false
        val key = UUID.randomUUID().toString()
        call.callUUID = key
        calls[key] = call
        AlgorithmStore.addCall(AlgorithmStore.CallInfo(key, number, identityNumber, contactId, false))
        openCallScreen(call, contactId, false)
        return try {
            call.makeCall("sip:$number@${account.host}", CallOpParam(true))
            true
        } catch (e: Exception) {
            Logger2.error(TAG, "makeCall() - exception: " + e.message)
            removeCall(key)
            false
        }
    }

    /** Answers the ringing incoming call from [number]. */
    fun acceptCall(number: String): Boolean {
        val entry = findCall(number, true) ?: return false
        CallRingtoneManager.getInstance().stopRingtone()
        CallRingtoneManager.getInstance().stopVibration()
        return try {
            val prm = CallOpParam(true)
            prm.statusCode = pjsip_status_code.PJSIP_SC_OK
            entry.value.answer(prm)
            true
        } catch (e: Exception) {
            Logger2.error(TAG, "acceptCall() - exception: " + e.message)
            false
        }
    }

    /** Declines the incoming call from [number]. */
    fun rejectCall(number: String?) {
        val entry = number?.let { findCall(it, true) } ?: return
        CallRingtoneManager.getInstance().stopRingtone()
        CallRingtoneManager.getInstance().stopVibration()
        hangup(entry.value, pjsip_status_code.PJSIP_SC_DECLINE)
    }

    /** Hangs up the call with [number]. */
    fun endCall(number: String?) {
        val entry = number?.let { findCall(it, false) } ?: return
        hangup(entry.value, 0)
    }

    /** Hangs up every call under way. */
    fun endCall() = endCurrentCall(TAG)

    /** Hangs up every call under way. */
    fun endCurrentCall(tag: String) {
        Logger2.info(TAG, "endCurrentCall() from $tag")
        for (call in calls.values) {
            hangup(call, 0)
        }
    }

    /** Hangs up the call under [key] and forgets it. */
    fun removeCall(key: String) {
        calls.remove(key)?.let { call ->
            if (call.isActive) {
                hangup(call, 0)
            }
        }
        AlgorithmStore.removeCall(key)
    }

    /** Puts the call with [number] on hold, or takes it off hold. */
    fun setHold(number: String?, hold: Boolean): Boolean {
        val call = number?.let { findCall(it, false) }?.value ?: return false
        return try {
            if (hold) call.setHold(CallOpParam(true)) else call.reinvite(CallOpParam(true).apply { opt.flag = pjsua_call_flag.PJSUA_CALL_UNHOLD.toLong() })
            true
        } catch (e: Exception) {
            Logger2.error(TAG, "setHold() - exception: " + e.message)
            false
        }
    }

    /** Stops or resumes sending the microphone to every call. */
    fun setMute(mute: Boolean) {
        val capture = SipCore.endpoint?.audDevManager()?.captureDevMedia ?: return
        for (call in calls.values) {
            val media = AudioMedia.typecastFromMedia(call.getMedia(0)) ?: continue
            if (mute) capture.stopTransmit(media) else capture.startTransmit(media)
        }
    }

    /** Sends DTMF digits on the call with [number]. */
    fun sendDtmf(number: String?, digits: String) {
        try {
            number?.let { findCall(it, false) }?.value?.dialDtmf(digits)
        } catch (e: Exception) {
            Logger2.error(TAG, "sendDtmf() - exception: " + e.message)
        }
    }

    override fun callStateChanged(call: SipCall) {
        val info = call.callInfo ?: return
        val key = call.callUUID ?: return
        Logger2.info(TAG, "callStateChanged() ${call.actualFarNumber}: " + info.stateText)
        when (info.state) {
            pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED -> {
                IncomingCallNotifier.cancel()
                AlgorithmStore.markStarted(key)
                SipAccountManager.state = SipCore.STATE_IN_CALL
            }
            pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED -> {
                IncomingCallNotifier.cancel()
                val entry = AlgorithmStore.removeCall(key)
                calls.remove(key)
                call.clearHandlerTimer()
                if (calls.isEmpty()) {
                    CallRingtoneManager.getInstance().stopRingtone()
                    CallRingtoneManager.getInstance().stopVibration()
                    SipAccountManager.state = SipCore.STATE_REGISTERED
                }
                entry?.let {
                    Calls.logCall(it, call.inbound, info.lastStatusCode)
                    if (it.getStartTime() > 0L) submitCdr(call, it)
                }
            }
        }
    }

    override fun callMediaStateChanged(call: SipCall, isEarlyMedia: Boolean) {
        Logger2.debug(TAG, "callMediaStateChanged() early: $isEarlyMedia")
    }

    override fun incomingCall(call: SipCall) {
        val key = UUID.randomUUID().toString()
        call.callUUID = key
        Logger2.info(TAG, "incomingCall() from ${call.actualFarNumber} to ${call.sls}")
        calls[key] = call
        val contactId = ContactsUtil.getContactId(MyIDsApplication.currentIdentityId, call.actualFarNumber, true)
        AlgorithmStore.addCall(AlgorithmStore.CallInfo(key, call.actualFarNumber, call.sls, contactId, true))
        try {
            val prm = CallOpParam(true)
            prm.statusCode = pjsip_status_code.PJSIP_SC_RINGING
            call.answer(prm)
        } catch (e: Exception) {
            Logger2.error(TAG, "incomingCall() - exception: " + e.message)
        }
        CallRingtoneManager.getInstance().playRingtone()
        IncomingCallNotifier.show(MyIDsApplication.context, MyIDsApplication.currentIdentityId, call.actualFarNumber, contactId)
        openCallScreen(call, contactId, false)
    }

    override fun registrationChanged(account: Account, code: Int) {
        SipAccountManager.state = if (code / 100 == 2) {
            SipAccountManager.getInstance().registerVvmOfCurrentLine()
            if (calls.isEmpty()) SipCore.STATE_REGISTERED else SipCore.STATE_IN_CALL
        } else if (code == 0) {
            SipCore.STATE_IDLE
        } else {
            SipCore.STATE_FAILED
        }
    }

    /**
     * A SIP MESSAGE to one of the lines: stored as an incoming message of that line from its
     * sender. A picture comes as its mms id under the picture's content type.
     */
    override fun instantMessage(prm: OnInstantMessageParam) {
        Logger2.info(TAG, "instantMessage() from " + prm.fromUri)
        val line = prm.toUri.substringAfter(":").substringBefore("@")
        val picture = prm.contentType.startsWith("image/")
        // The server's fields come as headers ("Name: value" lines before the blank line).
        val headers = prm.rdata.wholeMsg.substringBefore("\r\n\r\n").lines().associate { it.substringBefore(":") to it.substringAfter(":").trim() }
        MessageLogger.getLogMessage()?.insertIncomingNewMessage(AlphaNumericSender(prm.fromUri), prm.msgBody,
            line, null, headers["X-Message-Id"], System.currentTimeMillis().toString(), null, headers["X-System-Generated"].toBoolean(),
            headers["X-Participants"], headers["X-Thread-Id"], if (picture) prm.msgBody else null, if (picture) prm.contentType else null,
            headers["X-Caller-Type"], headers["X-System-Message-Type"])
    }

    /** The detail record of the answered call [entry]: its line, direction, start, end and seconds. */
    private fun submitCdr(call: SipCall, entry: AlgorithmStore.CallInfo) {
        val end = System.currentTimeMillis()
        val identity = Identity()
        try {
            val identityId = if (identity.query("number=?", arrayOf(call.sls), null)) identity.rowId else -1L
            val parameters = JSONObject()
                .put("farNumber", entry.number)
                .put("startTime", entry.getStartTime())
                .put("endTime", end)
                .put("duration", (end - entry.getStartTime()) / 1000)
            val settings = MyIDsApplication.settings
            SplitBillingWriteCDR.submitCdr(entry.key, identityId, settings.deviceNumber, settings.webPassword,
                MyIDsApplication.context.packageName, if (call.inbound) "inbound" else "outbound", call.sls,
                parameters.toString())
        } catch (e: Exception) {
            Logger2.error(TAG, "submitCdr() - exception: " + e.message)
        } finally {
            identity.close()
        }
    }

    private fun findCall(number: String, incomingOnly: Boolean): Map.Entry<String, SipCall>? =
        calls.entries.firstOrNull { (_, call) ->
            call.actualFarNumber == number && (!incomingOnly || call.inbound)
        }

    private fun hangup(call: SipCall, code: Int) {
        try {
            val prm = CallOpParam(true)
            prm.statusCode = code
            call.hangup(prm)
        } catch (e: Exception) {
            Logger2.error(TAG, "hangup() - exception: " + e.message)
        }
    }

    private fun openCallScreen(call: SipCall, contactId: Long, accept: Boolean) {
        val context = MyIDsApplication.context
        val intent = Intent(context, CallScreenActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("Identity", MyIDsApplication.currentIdentityId)
        intent.putExtra("PhoneNumber", call.actualFarNumber)
        intent.putExtra("ContactID", contactId)
        if (contactId > 0) intent.putExtra("ContactName", ContactsUtil.getOverlayDisplayName(context, contactId))
        intent.putExtra("accept_call", accept)
        context.startActivity(intent)
    }
}
