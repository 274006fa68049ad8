/*
 * Reacts to app broadcasts by action string and drives the voicemail sync chain. Login_Done starts
 * a greetings sync once per sls number, and the first greetings sync finishing starts the inbox
 * sync. An inbox sync finishing stops any playback, refreshes the inbox and broadcasts the
 * download-attachment action inside this package, which the matching branch below turns into
 * InboxListItem.downloadAllAttachments. Flag updates are handed to the message repository.
 */
package com.sydera.myids_vvm.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.ui.view.InboxListItem
import com.sydera.myids_vvm.util.PlayerUtil
import com.sydera.myids_vvm.util.VvmUtil
import logging2.Logger2
import com.sydera.myids_vvm.tracking.Tracker

class VVMReceiver : BroadcastReceiver(){

    private val buffer: StringBuffer? = null

    companion object {

        private const val TAG = "VVMReceiver"
        /**
         * Fetched once when the companion is initialised and shared by every broadcast this class
         * handles.
         */
        private val playerUtil: PlayerUtil? = PlayerUtil.getInstance()
    }

    override fun onReceive(context: Context, intent: Intent) {

        val action = intent.action
        // Created fresh for each broadcast with the receiving context.
        val vvmUtil = VvmUtil(context)
        val tracker = Tracker()

        Logger2.logDebug("VVMReceiver", "onReceive : $action")
        // A broadcast without an action is ignored.
        if (action != null) {
            when (action) {

                "com.sydera.BROADCAST_ACTION_FOR_FLAG_UPDATE" -> {
                    val mMessageRepository = AppContextHolder.getMessageRepository()
                    mMessageRepository.syncFlags(context)
                }
                "com.sydera.BROADCAST_ACTION_FOR_INBOX_SYNC_FINISH" -> {
                    val mMessageRepository = AppContextHolder.getMessageRepository()
                    // Playback is stopped and cleared only when a media player exists, and this
                    // happens before the inbox refresh.
                    if (PlayerUtil.getMediaPlayer() != null) {
                        playerUtil?.stopPlayer()
                        playerUtil?.clearPlayer()
                    }
                    mMessageRepository.refreshInbox(AppContextHolder.getAppContext(), false)
                    // Voicemails the sync added get their audio.
                    context.sendBroadcast(Intent("com.sydera.BROADCAST_ACTION_FOR_DOWNLOAD_ATTACHMENT").setPackage(context.packageName))
                }
                "com.sydera.BROADCAST_ACTION_FOR_FIRST_TIME_INBOX_SYNC_FINISH" -> {
                    val sls_number = intent.getStringExtra("slsNumber")
                    // intent.extras!! throws when the broadcast carries no extras, so this action
                    // needs them.
                    val extra = intent.extras!!
                    val transaction_status = extra.getBoolean("com.sydera.TRANSACTION_STATUS")
                    vvmUtil.downloadAllAttachments(sls_number)
                }
                "com.sydera.BROADCAST_ACTION_FOR_TRASH_SYNC_FINISH" -> {

                }
                "com.sydera.BROADCAST_ACTION_FOR_FIRST_TIME_TRASH_SYNC_FINISH" -> {

                }
                "com.sydera.BROADCAST_ACTION_FOR_FIRST_TIME_GREETINGS_SYNC_FINISH" -> {
                    val sls_number = intent.getStringExtra("slsNumber")
                    vvmUtil.startInboxSync(sls_number)
                }

                "com.sydera.BROADCAST_ACTION_FOR_BG_BODY_DOWNLOAD_FINISH" -> {

                }

                "com.sydera.BROADCAST_ACTION_FOR_DOWNLOAD_ATTACHMENT" -> {
                    InboxListItem.downloadAllAttachments()
                }

                "Login_Done" -> {
                    val slsNumber: String? = intent.getStringExtra("slsNumber")
                    val messageRepository = AppContextHolder.getMessageRepository()
                    // With no record for the number, onReceive returns without starting anything.
                    val greetings = messageRepository.findBySlsNumber(slsNumber) ?: return
                    // The started flag is saved before the sync begins, so a repeated Login_Done
                    // for the same number does not start a second greetings sync.
                    if (!greetings.isGreetingsSyncStarted) {
                        greetings.isGreetingsSyncStarted = true
                        greetings.save()
                        vvmUtil.startGreetingsSync(slsNumber)
                    }
                }
            }
        }
    }

}
