package com.sydera.myids.networkframework.service.receivers

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Telephony
import android.telephony.SmsMessage
import android.text.TextUtils
import android.util.Pair
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.CallRingtoneManager
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.contacts.model.BlockedContact
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.model.Identity
import com.sydera.myids.model.QueryResult
import com.sydera.myids.util.PhoneNumberFormatter
import com.sydera.myids_vvm.sms.OmtpMessageParser
import com.sydera.myids_vvm.sms.SmsHandlerImpl
import java.text.SimpleDateFormat
import java.util.Locale
import app.events.PinEvent
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * This class receives incoming sms messages, passes pin replies on to the UI and plays a
 * notification tone for other messages.
 */
class SmsBroadcastReceiver : BroadcastReceiver() {
    public fun handlePinReply(sender: String?, body: String?): Boolean {
        var rc = false
        val myids = MyIDsApplication

        // If a pin has been requested and it is the right length digits then assume it is a pin
        if (myids.settings.isPinPending()) {
            Logger2.d(logTag, "AppState: pin request outstanding")
            // The trimmed length must be 6 to 9 and the whole untrimmed body must be digits. So
            // "123456" passes, but " 123456" and "1234567890" do not.
            if (((TextUtils.getTrimmedLength(body) >= 6) && (TextUtils.getTrimmedLength(body) < 10)) && TextUtils.isDigitsOnly(body)) {
                Logger2.d(logTag, "Message body has length 6 and is digits only. Sending code to UI")
                val pinEvent = PinEvent("0", "have pin", PhoneNumberFormatter.format(body))
                myids.settings.setPinRequested(false)
                // The pin is stored in settings and the request flag cleared before the event is
                // posted.
                myids.settings.setPin(pinEvent.pin)
                EventBus.getDefault().post(pinEvent)
                rc = true
            }
        }
        return rc
    }

    // An sms message containing //VVM is a visual voicemail message and gets no notification tone
    fun isVvmMessage(sender: String?, body: String?): Boolean {
        Logger2.d(logTag, "checkForVVM >|$body|<")
        var rc = false
        if (!TextUtils.isEmpty(body)) {
            // The match is case-sensitive and may appear anywhere in the body.
            if (body!!.contains("//VVM")) {
                Logger2.v(logTag, "This is a VVM message - pass")
                rc = true
            }
        }
        return rc
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    fun parseSmsPdus(intent: Intent): Pair<String?, String> {
        val smsBody = StringBuilder()
        val bundle = intent.extras
        var sender: String? = null
        if (bundle != null) {
            // This throws when the bundle has no "pdus" entry. The caller in this file only uses
            // parseSmsMessages.
            val pdus = bundle["pdus"] as Array<Any?>?
            for (pdu in pdus!!) {
                val msg = SmsMessage.createFromPdu(pdu as ByteArray?, bundle.getString("format"))
                // The sender comes from the first part with a non-empty normalized address. The
                // bodies of all parts are joined in order.
                if (TextUtils.isEmpty(sender)) {
                    sender = DataCallUtils.normalizeAddress(msg.originatingAddress)
                }
                smsBody.append(msg.displayMessageBody)
            }
        }
        return Pair<String?, String>(sender, smsBody.toString())
    }

    /**
     * Returns the sender and the joined body of the sms messages carried by the intent.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    fun parseSmsMessages(intent: Intent?): Pair<String?, String> {
        val smsBody = StringBuilder()
        val messages = Telephony.Sms.Intents.getMessagesFromIntent(intent)
        var sender: String? = null
        for (sms in messages) {
            if (TextUtils.isEmpty(sender)) {
                sender = DataCallUtils.normalizeAddress(sms.originatingAddress)
            }
            // Parts with a null body are skipped, so an intent with no text gives an empty body.
            if (sms.messageBody != null) {
                smsBody.append(sms.messageBody.toString())
            }
        }
        return Pair<String?, String>(sender, smsBody.toString())
    }

    /**
     * Receives the intent if sms message is received
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onReceive(context: Context, intent: Intent) {
        // Every exception is logged and swallowed, so onReceive always returns normally.
        try {
            Logger2.d(logTag, "Sms message received")
            val pair = parseSmsMessages(intent)
            val sender: String? = pair.first
            val body: String = pair.second
            Logger2.w(logTag, "sender=$sender")
            // An empty body gets no pin handling and no tone.
            if (body.length > 0) {
                // This loop runs once. Each break skips the remaining steps, so pin replies and
                // VVM messages never play a tone.
                do {
                    if (handlePinReply(sender, body)) break  // all done
                    if (isVvmMessage(sender, body)) {
                        SmsHandlerImpl(OmtpMessageParser(SimpleDateFormat("dd/MM/yyyy HH:mm Z", Locale.US))).processMessageBody(body)
                        break
                    }

                    // Important - we need to block any unwanted notifications before showing them to the user.
                    lastRecord = Identity.checkRelationshipInIdRange(sender, tag = logTag)
                    // The tone plays when the sender is not blocked, or is blocked but also
                    // allowed.
                    if (!lastRecord!!.isBlocked() || lastRecord!!.isAllowed()) {
                        Logger2.w(logTag, "Log Message: $sender-$body")
                        playNotificationTone2(sender)
                    }
                } while (false)
            }
        } catch (e: Exception) {
            Logger2.error(logTag, "SmsBroadcastReceiver exception: $e")
        }
    }

    /**
     * Plays the notification tone for a message from [number].
     */
    private fun playNotificationTone2(number: String?) {
        Logger2.i(logTag, "This playNotificationTone()")
        val entry = Identity.checkRelationshipInIdRange(number, tag = logTag)
        // No matching identity (-1) plays the tone only if some identity row has algorithm "0". A
        // match always plays it.
        if (entry.matchId == -1L) {
            val idsCntlr: LocalDatabase = Identity()
            try {
                if (idsCntlr.query("algorithm=?", arrayOf("0"), null).not()) {
                    // The finally block still closes the database on this return.
                    return
                }
                CallRingtoneManager.getInstance().playTone(null)
                idsCntlr.close()
            } catch (e: Exception) {
                Logger2.error(logTag, "SmsBroadcastReceiverexception : " + e.message)
            } finally {
                idsCntlr.close()
            }
        } else {
            CallRingtoneManager.getInstance().playTone(null)
        }
    }

    companion object {
        private const val logTag = "SmsBroadcastReceiver"
        private var lastRecord: QueryResult? = null
    }
}

/** Whether the number is on the block list of the identity it matched (of any identity when none matched). */
private fun QueryResult.isBlocked(): Boolean {
    val blocked = BlockedContact()
    try {
        return if (matchId == -1L) blocked.isNumberBlocked(number) else blocked.isBlockedForIdentity(number, matchId)
    } finally {
        blocked.close()
    }
}

/** Whether the number lies in the matched identity's relationship range, which a block does not silence. */
private fun QueryResult.isAllowed(): Boolean = inRange
