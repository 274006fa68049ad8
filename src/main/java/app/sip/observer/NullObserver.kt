/*
 * Implements the SipAccountCallbacks methods without acting on any argument. Most callbacks write
 * one verbose line under TAG via Logger2, while onTransportState prints to standard output
 * instead. The three methods that return values give a fixed answer: not registered, false from
 * onFailover, and the text NULL. No state is kept, so calls may come in any order and any number
 * of times, and every nullable argument may be null.
 */
package app.sip.observer

import logging2.Logger2
import org.pjsip.pjsua2.Buddy
import org.pjsip.core.main.SipCall
import org.pjsip.pjsua2.OnInstantMessageParam
import org.pjsip.pjsua2.OnInstantMessageStatusParam
import org.pjsip.pjsua2.OnNatCheckStunServersCompleteParam
import org.pjsip.pjsua2.OnTransportStateParam
import org.pjsip.pjsua2.SipHeaderVector

/** Observer that ignores every callback and only logs that it was invoked. */
class NullObserver : SipAccountCallbacks {
    /**
     * Reports not registered regardless of any account state.
     */
    override fun isRegistered(): Boolean {
        return false
    }

    /**
     * checkNetwork is not read, so null, true and false all give the same log line.
     */
    override fun onDeepCycle(checkNetwork: Boolean?) {
        Logger2.v(TAG, "deepCycle")
    }

    /**
     * Returns false for any tag and current value, including a null current.
     */
    override fun onFailover(tag: String, current: String?): Boolean {
        Logger2.v(TAG, "NullObserver.failover")
        return false
    }

    override fun onCallMediaState(call: SipCall?, isEarlyProgressState: Boolean?) {
        Logger2.v(TAG, "notifyCallMediaState")
    }

    /**
     * None of code, reason, expiration or name is read, so null or any value leads to the same log
     * line.
     */
    override fun onRegState(code: Int?, reason: String?, expiration: Long?, name: String?) {
        Logger2.v(TAG, "notifyRegState")
    }

    override fun onCallState(call: SipCall?) {
        Logger2.v(TAG, "NullObserver.notifyCallState")
    }

    /**
     * Unlike the other callbacks, this one prints to standard output without TAG or a trailing
     * newline.
     */
    override fun onTransportState(prm: OnTransportStateParam?) {
        System.out.printf("NullObserver.notifyTransportState")
    }

    override fun onIncomingCall(myCall: SipCall?, sls: String?) {
        Logger2.v(TAG, "NullObserver.notifyIncomingCall")
    }

    override fun onStunComplete(prm: OnNatCheckStunServersCompleteParam?) {
        Logger2.v(TAG, "NullObserver.notifyStunComplete")
    }

    /**
     * Returns a literal word, not a null reference.
     */
    override fun getStatusText(): String {
        Logger2.v(TAG, "NullObserver.getDataLink")
        return "NULL"
    }

    override fun onReInviteCalls(accountId: Int?) {
        Logger2.v(TAG,"reInviteCalls")
    }

    override fun onInstantMessageStatus(prm: OnInstantMessageStatusParam?, accountName: String?) {
        Logger2.v(TAG, "NullObserver.notifyInstantMessage")
    }

    override fun onRegisterHeaders(headerVector: SipHeaderVector?) {
        Logger2.v(TAG, "NullObserver.setLastUpdatedMessageTime")
    }

    override fun onHeadersReceived(headerVector: SipHeaderVector?) {
        Logger2.v(TAG, "NullObserver.setPANIHeader")
    }

    override fun onSipStateChanged(sipState: Int, accountName: String?) {
        Logger2.v(TAG, "NullObserver.dataNotification")
    }

    override fun onRegistrationResponse(regRespnse: String?) {
        Logger2.v(TAG, "NullObserver.notifyXCafePending")
    }

    override fun onBuddyStatus(buddy: Buddy?) {
        Logger2.v(TAG, "NullObserver.notifyCallState")
    }

    override fun onInstantMessage(prm: OnInstantMessageParam?) {
        Logger2.v(TAG, "NullObserver.notifyCallState")
    }

    companion object{
        /**
         * Tag passed to each Logger2 call in this class; as a public const it is a compile-time
         * constant.
         */
        const val TAG = "NullObserver"
    }
}
