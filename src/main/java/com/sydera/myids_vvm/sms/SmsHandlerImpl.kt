/*
 * Takes incoming visual voicemail SMS content, either as raw PDUs or as message text already
 * decoded, and decodes and routes it by what the text contains. Messages with the SYNC or STATUS
 * prefix go to the OmtpMessageParser, and this object is handed to each parse result as its
 * listener, so the work continues in onSyncMessage, onStatusMessage or onResult. SYNC handling
 * updates repository records and starts the IMAP background services. STATUS handling saves server
 * details, records them in the Tracker, and then either broadcasts deactivation, changes the
 * stored state, or starts a mailbox sync on a new thread. The handler keeps two pieces of shared
 * state between calls: the last decoded text in recMsgString and a Tracker that is created lazily.
 */
package com.sydera.myids_vvm.sms

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Toast
import com.sydera.moviusgood.R
import com.sydera.myids_vvm.imap.ImapInterfaceService
import com.sydera.myids_vvm.imap.ImapInterfaceServiceForBackground
import com.sydera.myids_vvm.imap.LocalDbCreator
import com.sydera.myids_vvm.imap.MailboxSync
import com.sydera.myids_vvm.util.GenericConnectivityManager
import com.sydera.myids_vvm.util.VvmLogger
import com.sydera.myids_vvm.repository.MessageRepository
import com.sydera.myids_vvm.repository.VoicemailMessage
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.tracking.Tracker
import logging2.Logger2

/**
 * The class is both the parser's listener and the handler, so every parse call in it passes this
 * object to the result through accept(this).
 */
class SmsHandlerImpl(private val smsParser: OmtpMessageParser) : SmsHandler, ParseResult.Listener, LocalDbCreator.StatusCallback {
    /**
     * Each PDU and each processed body overwrites this, so after the loop it holds the last PDU's
     * text; onStatusMessage only reads it for logging.
     */
    private var recMsgString: String = ""
    private var data: ByteArray? = null
    /**
     * It stays null until onPdusReceived, onStatusMessage or processMessageBody creates it;
     * onSmsReceived and onSyncMessage never create it.
     */
    private var responsePrefs: Tracker? = null
    override fun onSmsReceived(omtpMsgText: String?) {
        try {
            // Only WrappedMessageException is caught here; any other exception from parsing or
            // from the callbacks propagates to the caller.
            smsParser.parse(omtpMsgText).accept(this)
        } catch (e: WrappedMessageException) {
            logger.logInfoThrowable("Error while parsing: $omtpMsgText", e)
        }
    }

    /**
     * Listen result callback.
     */
    override fun onResult(isSuccess: Boolean) {
        // The isSuccess flag is not read; every result sends the same sync broadcast.
        logger.logDebug("sending sms sync broadcast")
        sendSyncBroadcast()
    }

    override fun onPdusReceived(omtpSmsPdus: Array<Any>?) {
        try {
            if (responsePrefs == null) {
                responsePrefs = Tracker()
            }
            // A null array throws here. That ends in the catch block below, which sends the
            // PARSING_ERR broadcast.
            logger.logDebug("omtpSmsPdus length = " + omtpSmsPdus!!.size)
            val length = omtpSmsPdus.size
            for (i in 0 until length) {
                // Each element must be a ByteArray; any other type throws a ClassCastException,
                // which the generic catch handles.
                val bytes: ByteArray = omtpSmsPdus[i] as ByteArray
                // An empty result from the default-encoding filter makes the code fall back to
                // decodePdu; if both are empty, recMsgData stays empty and none of the branches
                // below match.
                var recMsgData: String = VvmMessageParser.filterVvmMessage(bytes)
                logger.logDebug("byte[] to hex [$i] = " + ByteHexFormatter.toHexString(bytes))
                if (recMsgData != "") {
                    logger.logDebug("byte[] to UTF8[$i] = $recMsgData")
                    logger.logDebug("Default Encoding detected")
                } else {
                    recMsgData = VvmMessageParser.decodePdu(bytes)
                    if (recMsgData == "") {
                        logger.logInfo("Unknown encoding, neither default nor GSM")
                    } else {
                        logger.logDebug("byte[] to UTF8[$i] = $recMsgData")
                        logger.logDebug("GSM Encoding detected")
                    }
                }
                // Each PDU is matched on its own, and texts are never joined, so a prefix split
                // across two PDUs is matched in neither.
                recMsgString = recMsgData
                // Deactivation is checked first, so a text containing both "Deactivate" and a SYNC
                // or STATUS prefix only triggers the deactivate broadcast.
                if (recMsgString.contains("Deactivate")) {
                    logger.logDebug("deactvitating as message contains deactivate")
                    val newIntent = Intent()
                    newIntent.action = SMS_CONTAINS_DEACTIVATE_ACTION
                    val context: Context? = AppContextHolder.getContext()
                    context?.sendBroadcast(newIntent)
                } else if (recMsgString.contains("//VVM:SYNC:")) {
                    // SYNC messages are only handled once the app is activated
                    if (responsePrefs?.getState() != "ACTIVATED") {
                        // Only this PDU is skipped; the rest are still decoded. A null stored
                        // state also counts as not activated.
                        continue
                    }
                    // Unlike the STATUS branch below, this parse is gated on the Tracker state.
                    val result: ParseResult = smsParser.parse(recMsgString)
                    result.accept(this)
                } else if (recMsgString.contains("//VVM:STATUS:")) {
                    val result: ParseResult = smsParser.parse(recMsgString)
                    result.accept(this)
                }
            }
        } catch (x: Exception) {
            // Any exception stops the loop, so later PDUs are dropped. The state moves to
            // PROVISIONED only when it is currently STATUS_SMS_SENT; otherwise it stays unchanged,
            // but the error broadcast is sent either way.
            logger.logDebug("STATE :: Changed to PROVISIONED due to failed to parse userData: $x")
            if (responsePrefs?.getState() == "STATUS_SMS_SENT") {
                responsePrefs?.saveState("PROVISIONED")
            }
            val intent = Intent()
            intent.action = "PARSING_ERR"
            intent.putExtra("PARSING_ERR", "Parsing")
            val context: Context? = AppContextHolder.getContext()
            context?.sendBroadcast(intent)
        }
    }

    /**
     * Handles SYNC message.
     *
     * @param syncMessage - The sync message which has to be handled.
     */
    override fun onSyncMessage(syncMessage: SyncMessage?) {
        logger.logDebug("Received SYNC message:\n$syncMessage")
        // A null message yields a null type and falls to the empty else branch; GREETINGS_UPDATE
        // is only logged.
        val syncType = syncMessage?.getType()
        when (syncType) {
            OmtpEnums.SyncType.GREETINGS_UPDATE -> {
                logger.logDebug("Received SYNC message with GREETINGS_UPDATE type :")
            }
            OmtpEnums.SyncType.NEW_MESSAGE -> {
                // Reaching this branch means getType() returned a value, so syncMessage is
                // non-null here.
                handleNewMessage(syncMessage!!)
            }
            OmtpEnums.SyncType.MAILBOX_UPDATE -> {
                logger.logDebug("Received SYNC message with MAILBOX_UPDATE type :")
                this.startMailboxBackgroundSync(syncMessage!!)
            }
            else -> {}
        }
    }

    /**
     * The method does nothing unless the repository already holds a message for the id. A stale
     * message is dropped while offline; otherwise the message is marked synced and an inbox sync
     * is started.
     */
    private fun handleNewMessage(syncMessage: SyncMessage) {
        logger.logDebug("Received SYNC message with NEW_MESSAGE type :")
        val repo: MessageRepository = AppContextHolder.getMessageRepository()
        // The trim removes leading and trailing characters at or below the space character, so "
        // 1234\n" becomes "1234".
        val subscriberId: String? = syncMessage.getId()?.trim({ it <= ' ' })
        val message: VoicemailMessage? = repo.findMessage(subscriberId)
        if (message != null) {
            val localDateTime: Long = repo.getDateTime(subscriberId)
            val connectivityManager = GenericConnectivityManager.getInstance()
            if (message.isStale(localDateTime) && !connectivityManager?.isConnected()!!) {
                return
            }
            if (!message.isSynced()) {
                message.setSynced(true)
                // The save only happens when the synced flag actually changes.
                message.save()
            }
            if (subscriberId == null) return
            startInboxBackgroundSync(syncMessage.getNewMessageCount(), syncMessage.getDateTime(), subscriberId)
        }
    }

    /**
     * Send deactivate intent to broadcast receiver
     */
    private fun sendDeactivateBroadcast() {
        val intent = Intent()
        intent.action = SMS_CONTAINS_DEACTIVATE_ACTION
        val context: Context? = AppContextHolder.getContext()
        context?.sendBroadcast(intent)
    }

    private fun sendSyncBroadcast() {
        val intent = Intent()
        intent.action = SMS_SYNC_BROADCAST_ACTION
        val context: Context? = AppContextHolder.getContext()
        context?.sendBroadcast(intent)
    }

    /**
     * The sync runs if isConnected() returns true; isReachable() is only consulted when
     * isConnected() is false or unavailable.
     */
    private fun startMailboxBackgroundSync(syncMessage: SyncMessage) {
        logger.logDebug("startAllMailboxBackgroundSync")
        val subscriberId: String? = syncMessage.getId()?.trim({ it <= ' ' })
        val connectivityManager = GenericConnectivityManager.getInstance()
        val ims_stu: Boolean? = connectivityManager?.isConnected()
        if (ims_stu != null && ims_stu || connectivityManager?.isReachable() == true
        ) {
            val intent = Intent()
            intent.putExtra("slsNumber", subscriberId)
            // The service selection is sent as an enum ordinal, so the receiving side must decode
            // it with the same enum order; reordering ServiceSelection changes what is requested.
            intent.putExtra("com.sydera.BACKGROUND_SERVICE_SELECTION", ConnectivityHelper.ServiceSelection.BACKGROUND_SERVICE_SELECTION_MAILBOX_UPDATE.ordinal)
            ImapInterfaceServiceForBackground.start(intent)
        }
    }

    /**
     * Starts the imap service to perform imap background sync.
     */
    private fun startInboxBackgroundSync(newMessageCount: Int, dateTime: Long, slsNumber: String) {
        logger.logDebug("startInboxBackgroundSync")

        val connectivityManager = GenericConnectivityManager.getInstance()
        val ims_stu: Boolean? = connectivityManager?.isConnected()
        if (ims_stu != null && ims_stu || connectivityManager?.isReachable() == true) {
            // This is an explicit intent for ImapInterfaceService, whereas the mailbox sync hands
            // an intent without a component to ImapInterfaceServiceForBackground.
            val intent = Intent(AppContextHolder.getContext(),
                    ImapInterfaceService::class.java)
            intent.putExtra("SyncMessage.getNewMessageCount", newMessageCount)
            // The date-time goes as a String, for example 1700000000000 becomes "1700000000000",
            // so the service must read it with a String getter, not a Long one.
            intent.putExtra("SyncMessage.getNewMessageDateTime", "" + dateTime)
            intent.putExtra("slsNumber", slsNumber)
            intent.putExtra("com.sydera.SERVICE_SELECTION", ConnectivityHelper.ServiceSelection.BACKGROUND_SERVICE_SELECTION_NM.ordinal)
            ImapInterfaceService.start(AppContextHolder.getContext(), intent)
        }
    }

    /**
     * This runs on the thread started by onStatusMessage. checkNotNull throws
     * IllegalStateException when no context is held, and that, like any sync failure, is only
     * printed.
     */
    private fun syncNewMailbox(slsNumber: String) {
        try {
            val lock: Any? = MailboxSync.lock
            val context: Context? = AppContextHolder.getContext()
            checkNotNull(context)
            if (MailboxSync(context)
                    .sync(slsNumber)) {
                // The box's IMAP login works: VVMReceiver starts its first-time syncs and the audio download.
                context.sendBroadcast(Intent("Login_Done").putExtra("slsNumber", slsNumber).setPackage(context.packageName))
            }
        } catch (exp: Exception) {
            exp.printStackTrace()
        }
    }

    /**
     * Handles STATUS message.
     *
     * @param statusMessage - The status message which has to be handled.
     */
    override fun onStatusMessage(statusMessage: StatusMessage?) {
        // The log line is written only on the call that creates the Tracker.
        if (responsePrefs == null) {
            responsePrefs = Tracker()
            logger.logDebug("Received STATUS message:\n")
        }
        if (statusMessage == null) return
        val mRepo: MessageRepository = AppContextHolder.getMessageRepository()
        // The success flag is stored before the message id is checked, so it is updated even when
        // the method ends early.
        mRepo.setSuccess(statusMessage.getResult() === OmtpEnums.ResultCode.SUCCESS)
        try {
            if (statusMessage.getMessageId() != null) {
                // The id up to the first "/" names the stored message; "abc/123" gives "abc", and
                // an id with no slash is used whole.
                val subscriberId: String = statusMessage.getMessageId()!!.split("/")[0]
                val message: VoicemailMessage? = mRepo.findMessage(subscriberId)
                if (message != null) {
                    mRepo.setStatusCode(statusMessage.getStatusCode())
                    message.setMessageBody(statusMessage.getMessageId())
                    message.setServerInfo(statusMessage.getServerInfo())
                    // A missing IMAP port is stored as 0.
                    message.port = (statusMessage.getImapPort() ?: 0).toLong()
                    message.setSubscriberId(mRepo.getSubscriberId())
                    val messageCount = statusMessage.getMessageCount()
                    message.setMessageCount((if (messageCount == null) null else messageCount.toInt().toLong())!!)
                    // The message record is saved before the Tracker records the same status
                    // fields, so a failure in record still leaves the repository updated.
                    message.save()
                    responsePrefs?.record(
                            statusMessage.getSubscriberStatus(), statusMessage.getResult(),
                            statusMessage.getMailbox(), statusMessage.getLastUpdate(),
                            mRepo.getSubscriberId(), statusMessage.getReason(),
                            statusMessage.getUri(),
                            statusMessage.getMessageCount(), statusMessage.getMessageId(),
                            statusMessage.getServerInfo(),
                            statusMessage.getDeliveryStatus(), statusMessage.getGreetingFlag(),
                            statusMessage.getErrorCode(),
                            statusMessage.getDescription(), statusMessage.getPin(), 1)
                    logger.logDebug("SAVED STATUS message:\n")
                    // A provisioned subscriber triggers deactivation, and an unknown one is stored
                    // as SUBSCRIBER_UNKNOWN; every other status goes on to the mailbox sync.
                    if (statusMessage.getSubscriberStatus() === OmtpEnums.SubscriberStatus.SUBSCRIBER_PROVISIONED) {
                        logger.logDebug("got provisitoning status message. So deactivating$recMsgString")
                        sendDeactivateBroadcast()
                    } else if (statusMessage.getSubscriberStatus() === OmtpEnums.SubscriberStatus.SUBSCRIBER_UNKNOWN) {
                        Toast.makeText(AppContextHolder.getContext(), AppContextHolder.getContext()?.getResources()?.getString(R.string.subscriber_unknown), Toast.LENGTH_LONG).show()
                        responsePrefs?.saveState("SUBSCRIBER_UNKNOWN")
                    } else {
                        logger.logDebug("If app was suspended, then re-activate the app")
                        // responsePrefs was assigned at the top of this method, so in practice
                        // this returns only when the stored state is null.
                        if (responsePrefs == null || responsePrefs?.getState() == null) {
                            Logger2.warn(TAG, "SmsHandlerImpl.visit: ResponseSharedPrefs or getAppsState() is null, exiting")
                            return
                        } else if (responsePrefs?.getState() == "SUBSCRIBER_UNKNOWN") {
                            responsePrefs?.saveState("ACTIVATED")
                            Toast.makeText(AppContextHolder.getContext(),
                                    AppContextHolder.getContext()?.getResources()?.getString(R.string.subscriber_activated), Toast.LENGTH_LONG)
                                    .show()
                        }
                        val syncTime: Long = mRepo.getDateTime(subscriberId)
                        val connectivityManager = GenericConnectivityManager.getInstance()
                        if (message.isStale(syncTime) && !connectivityManager?.isConnected()!!) return
                        // MailboxSync.sync blocks, so it runs on a new thread rather than the
                        // thread delivering the status message.
                        val run = Runnable { syncNewMailbox(subscriberId) }
                        val syncMailbox = Thread(run)
                        syncMailbox.start()
                    }
                }
            }
        } catch (x: Exception) {
            // Exceptions are printed and swallowed; any message save and Tracker record that
            // already ran stay in effect.
            x.printStackTrace()
        }
    }

    /**
     * This takes text that is already decoded and routes it like onPdusReceived, but with no
     * Deactivate check and no ACTIVATED gate on SYNC. Only WrappedMessageException is caught, so
     * other exceptions reach the caller.
     */
    fun processMessageBody(messageBody: String) {
        try {
            if (responsePrefs == null) {
                responsePrefs = Tracker()
            }
            recMsgString = messageBody
            logger.logDebug("VVM messageBody $messageBody")
            if (recMsgString.contains("//VVM:SYNC:")) {
                val result: ParseResult = smsParser.parse(messageBody)
                result.accept(this)
            } else if (recMsgString.contains("//VVM:STATUS:")) {
                logger.logDebug("Called Parsing message body$recMsgString")
                val result: ParseResult = smsParser.parse(messageBody)
                result.accept(this)
            } else {
                logger.logDebug("processMessageBody: Neither SYNC nor STATUS.")
            }
        } catch (x: WrappedMessageException) {
            logger.logDebug("processMessageBody: Changed to PROVISIONED due to failed to parse userData: $x")
            if (responsePrefs?.getState() == "STATUS_SMS_SENT") {
                responsePrefs?.saveState("PROVISIONED")
            }
            val intent = Intent()
            intent.action = "PARSING_ERR"
            intent.putExtra("PARSING_ERR", "Parsing")
            val context: Context? = AppContextHolder.getContext()
            context?.sendBroadcast(intent)
        }
    }

    companion object {
        private val logger: VvmLogger = VvmLogger.createClassLogger(SmsHandlerImpl::class.java)
        private val TAG = SmsHandlerImpl::class.java.getSimpleName()
        /**
         * Receivers register for these action strings, so changing them breaks those receivers.
         */
        const val SMS_SYNC_BROADCAST_ACTION = "com.sydera.SMS_SYNC_BROADCAST_ACTION"
        const val SMS_CONTAINS_DEACTIVATE_ACTION = "com.sydera.SMS_CONTAINS_DEACTIVATE"
    }

    init {
        // Looper.prepare throws if the thread already has a Looper, hence the check.
        // Toast.makeText needs a Looper on the thread that calls it.
        if (Looper.myLooper() == null) {
            Looper.prepare()
        }
    }
}
