/*
 * Wraps one pjsua2 call and relays its native callbacks to the app. When media changes, each
 * active or remote-hold audio stream is connected both ways between the sound device and the call,
 * and early media is detected, before SipCore.callObserver is told. State changes go to the same
 * observer, and instant messages go to Account. Every callback catches and logs its exceptions
 * instead of letting them escape back into the native library. The callInfo and getResponseCode
 * helpers return null or 0 when the native data can't be read, so callers must handle those
 * values.
 */
package org.pjsip.core.main

import stats.CallStatData
import logging2.Logger2
import java.util.Timer
import org.pjsip.pjsua2.AudioMedia
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.CallMediaInfo
import org.pjsip.pjsua2.OnCallMediaStateParam
import org.pjsip.pjsua2.OnCallSdpCreatedParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.OnInstantMessageParam
import org.pjsip.pjsua2.pjmedia_type
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code
import org.pjsip.pjsua2.pjsua_call_media_status

class SipCall : Call {
    var accountId: Int = -1
    var sls: String = ""
    var actualFarNumber: String = ""
    var cliFarNumber: String = ""
    var inBoundCallSettings: String? = null
    var outBoundCallSettings: String? = null
    var cliType: Int = -1
    var isCliFormatCall: Boolean = false
    var inbound: Boolean = false
    /**
     * A timer is created with each call; because the setter is private, outside code can only drop
     * it through clearHandlerTimer.
     */
    var handlerTimer: Timer? = Timer()
        private set
    var callUUID: String? = null
    var badQualityCounter: Int = 0
    var isDidCallHadNoNetwork: Boolean = false
    /**
     * The getter writes an error-level log line on every read while a value is set, so frequent
     * reads add log noise.
     */
    var callStatData: CallStatData? = null
        get() {
            field?.let {
                Logger2.e(TAG, "CallDumpAnalysis  -  running CallStatData : $it")
            }
            return field
        }
    var previousCallStatData: CallStatData? = null

    companion object {
        private const val TAG = "SipCall"
    }

    /**
     * Records the owning account's id so later code can find the account from the call.
     */
    constructor(acc: Account) : super(acc) {
        this.accountId = acc.id
    }

    /**
     * Binds this object to an existing native call id, such as an incoming call, rather than
     * starting a new one.
     */
    constructor(acc: Account, call_id: Int) : super(acc, call_id) {
        this.accountId = acc.id
    }

    // Call info, or null when the native call info cannot be read
    val callInfo: CallInfo?
        get() {
            // Reading info can throw once the native call is gone, so null here means "no longer
            // readable" and callers must check for it.
            return try {
                this.info
            } catch (e: Exception) {
                Logger2.v(TAG, "getCallInfo :" + e.message)
                null
            }
        }

    fun clearHandlerTimer() {
        handlerTimer = null
    }

    fun stopMedia() {
        // If the info can't be read there is nothing to stop, so the method returns without
        // logging.
        val ci = try {
            this.info
        } catch (e: Exception) {
            return
        }
        try {
            val cmiArray = ci.media
            val mediaSize = cmiArray.size()
            for (i in 0 until mediaSize) {
                val cmi = cmiArray[i]
                if (cmi.type == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
                    // This uses the same status filter as onCallMediaState, so it deletes exactly
                    // the kind of streams that method wired to the sound device.
                    if (cmi.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
                        || cmi.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD) {
                        val media = this.getMedia(i)
                        if (media != null) {
                            Logger2.v(TAG, "Stop media " + media.type)
                            // A failed delete is swallowed so the remaining streams are still
                            // processed.
                            try {
                                media.delete()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.v(TAG, "Stop media exception :" + e.message)
        }
    }


    /**
     * The result is 0 both when ci is null and when reading fails, so 0 means "unknown" rather
     * than a SIP code.
     */
    fun getResponseCode(ci: CallInfo?): Int {
        Logger2.debug(TAG, "getResponseCode()")
        try {
            if (ci != null) {
                return ci.lastStatusCode
            }
        } catch (iae: IllegalArgumentException) {
            Logger2.error(TAG, "getResponseCode IllegalArgumentException exception: " + iae.message)
        } catch (e: Exception) {
            Logger2.error(TAG, "getResponseCode exception: " + e.message)
        }
        return 0
    }


    override fun onCallMediaState(prm: OnCallMediaStateParam) {
        try {
            Logger2.debug(TAG, "onCallMediaState() - OnCallMediaStateParam : $prm")

            var isEarlyMedia = false
            val ci = callInfo
            if (ci != null) {
                val responseCode = getResponseCode(ci)
                // For example, state EARLY with last code 183 gives true, while EARLY with 180
                // Ringing gives false.
                isEarlyMedia =
                    ci.state == pjsip_inv_state.PJSIP_INV_STATE_EARLY && responseCode == pjsip_status_code.PJSIP_SC_PROGRESS

                val cmiArray = ci.media
                Logger2.info(TAG, "onCallMediaState got ci Media value")

                val cmiSize = cmiArray.size()
                for (i in 0 until cmiSize) {
                    val cmi: CallMediaInfo? = cmiArray.get(i)
                    if (cmi != null && cmi.type == pjmedia_type.PJMEDIA_TYPE_AUDIO) {
                        if (cmi.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE
                            || cmi.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_REMOTE_HOLD) {
                            Logger2.info(TAG, "onCallMediaState call mediaInfo is audio type")
                            val am = AudioMedia.typecastFromMedia(this.getMedia(i))
                            Logger2.info(TAG, "onCallMediaState call mediaInfo typecasting to AudioMedia")
                            if (am != null) {
                                try {
                                    if (SipCore.endpoint != null) {
                                        Logger2.info(TAG, "onCallMediaState call sipendpoint is not null")

                                        // This sends microphone audio into the call; without it
                                        // the far end hears nothing.
                                        SipCore
                                            .endpoint
                                            ?.audDevManager()
                                            ?.captureDevMedia
                                            ?.startTransmit(am)

                                        // This plays the call's audio on the speaker; the two
                                        // directions are set up independently.
                                        am.startTransmit(SipCore
                                            .endpoint
                                            ?.audDevManager()
                                            ?.playbackDevMedia)
                                        Logger2.info(TAG, "onCallMediaState - starttrasmit method executed")
                                    }

                                } catch (e: Exception) {
                                    Logger2.error(TAG, "onCallMediaState audio exception: " + e.message)
                                }
                            }
                        }
                    } else {
                        Logger2.error(TAG,
                            "onCallMediaState ci media status is different cmi.getype(): " + cmi!!.type + "cmi.getstatus() : " + cmi.status)
                    }
                }
            }
            // The observer is notified even when the call info was unreadable, in which case
            // isEarlyMedia stays false.
            if (SipCore.callObserver != null) {
                Logger2.info(TAG, "onCallMediaState - notifyCallMediaState executed")
                SipCore.callObserver?.callMediaStateChanged(this, isEarlyMedia)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onCallMediaState  exception: " + e.message)
        }
    }

    override fun onCallSdpCreated(prm: OnCallSdpCreatedParam) {
        try {
            // The base implementation runs first so its handling of the generated SDP is kept.
            super.onCallSdpCreated(prm)
            Logger2.debug(TAG, "onCallSdpCreated()")
        } catch (e: Exception) {
            Logger2.error(TAG, "onCallSdpCreated  exception: " + e.message)
        }
    }

    override fun onCallState(prm: OnCallStateParam) {
        try {
            if (SipCore.callObserver != null) {
                // No parameter is passed, so the observer must read the new state from this call
                // itself.
                SipCore.callObserver?.callStateChanged(this)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "onCallState exception: " + e.message)
        }
    }

    override fun onInstantMessage(prm: OnInstantMessageParam) {
        try {
            Logger2.debug(TAG, "onInstantMessage()")
            // The message is handed to a static Account method, so it is not tied to this call's
            // account object here.
            Account.notifyInstantMessage(prm)
        } catch (e: Exception) {
            Logger2.error(TAG, "onInstantMessage exception: " + e.message)
        }
    }
}
