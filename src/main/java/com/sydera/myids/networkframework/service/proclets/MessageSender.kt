package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.model.MessageStore
import com.sydera.myids.messaging.proclet.MessageLogger
import logging2.Logger2

/**
 * Sends a text into a thread: the message is stored as outgoing (action 2) in the thread, with
 * media status 2 (network not available) when offline, and shown in the open thread; online it
 * goes to each recipient by the message mechanism and is then marked sent.
 */
object MessageSender {

    private const val TAG = "MessageSender"

    /** Returns the id of the stored message, -1 when nothing was stored. */
    @JvmStatic
    fun send(context: Context, threadType: Int, application: Any?, threadId: Long,
             recipients: String?, text: String, fromNotification: Boolean, isResend: Boolean): Long {
        val helper = MessageHelper2.getInstance() ?: return -1
        val message = MessageStore()
        message.setBody(text)
        message.setAction(2)
        message.setReadStatus(1)
        message.setCategory(1)
        message.setSyncStatus(0)
        message.setMediaStatus(if (ConnectivityReceiver.isConnected(context)) 0 else 2)
        message.setTimestamp(System.currentTimeMillis())
        val id = helper.insertMessage(message, threadId)
        Logger2.info(TAG, "send() - thread $threadId type $threadType message $id")
        if (id > 0) {
            message.setId(id)
            if (helper.isCurrentThread(threadId)) {
                helper.addToOpenThread(message)
            }
            val numbers = recipients?.split("|") ?: helper.getRecipientsForThread(threadId).mapNotNull { it.getPhoneNumber() }
            if (message.getMediaStatus() == 0 && numbers.isNotEmpty()
                && numbers.map { Proclet.getMsgMechanism(0L)?.send(it, text) == true }.all { it }) {
                MessageLogger.getLogMessage()?.updateMessage(message, null, null, null)
            }
        }
        return id
    }
}
