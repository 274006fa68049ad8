/*
 * Builds a worker thread that posts a notification for an identity's newest unread message.
 * notifyNewestMessage loads that message, reads its thread's type, makes sure the channel exists
 * and posts a notification whose id is the thread id. The tap and the reply action each carry a
 * broadcast intent from clickIntent, holding the thread id and type, to NotificationClickReceiver.
 * Any exception is logged, and the message store is closed on every path.
 */
package com.sydera.myids.messaging.proclet

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.model.MessageStore
import com.sydera.myids.messaging.model.ThreadDataStore
import com.sydera.myids.messaging.receiver.NotificationClickReceiver
import logging2.Logger2

/**
 * The task that tells the user about a new message of an identity: a notification of the newest
 * unread received message (id = its thread id) whose tap opens the thread and whose reply action
 * answers in it (NotificationClickReceiver).
 */
object ProcletTaskFactory {

    private const val TAG = "ProcletTaskFactory"
    const val CHANNEL_ID = "messages"

    /**
     * Only builds the thread, with the application context captured now, and never starts it; the
     * caller must call start(). The result is never null despite the nullable return type.
     */
    fun create(identityId: Long): Thread? {
        val context = MyIDsApplication.context
        return Thread({ notifyNewestMessage(context, identityId) }, TAG)
    }

    private fun notifyNewestMessage(context: Context, identityId: Long) {
        val message = MessageStore()
        try {
            // Sorting by created_on DESC makes the loaded row the latest unread message of the
            // identity among rows whose action is not 2; if there is none, nothing is posted.
            if (!message.load("identity_id=? AND is_read=0 AND action<>2", arrayOf(identityId.toString()), "created_on DESC")) {
                return
            }
            val threadId = message.getThreadId()
            val thread = ThreadDataStore()
            // If the thread row cannot be loaded, the type falls back to 0, and that value goes
            // into both intents.
            val threadType = if (thread.load(threadId)) thread.getThreadType() else 0
            thread.close()
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from API 26; registering the same id again does not add a
                // second channel.
                manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH))
            }
            // FLAG_MUTABLE lets the system write the typed reply into the reply intent, and
            // FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same request
            // code.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            // The tap's request code is the thread id and the reply's its negative, so no thread's
            // intents meet (and overwrite) another's.
            val tap = PendingIntent.getBroadcast(context, threadId.toInt(), clickIntent(context, threadId, threadType), flags)
            val reply = NotificationCompat.Action.Builder(0, context.getString(R.string.reply),
                PendingIntent.getBroadcast(context, -threadId.toInt(), clickIntent(context, threadId, threadType), flags))
                .addRemoteInput(RemoteInput.Builder("NotificationReply").setLabel(context.getString(R.string.reply)).build())
                .build()
            // The title falls back from display name to number, then to an empty string, so it is
            // never null.
            val title = message.getSenderDisplayName() ?: message.getSenderNumber() ?: ""
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_ids_notification)
                .setContentTitle(title)
                .setContentText(message.getBody())
                .setContentIntent(tap)
                .setAutoCancel(true)
                .addAction(reply)
                .build()
            // Using the thread id as the notification id means a newer message in the same thread
            // replaces that thread's notification.
            manager.notify(threadId.toInt(), notification)
        } catch (e: Exception) {
            Logger2.error(TAG, "notifyNewestMessage: " + e.message)
        } finally {
            message.close()
        }
    }

    /**
     * These extra keys are the same ones MessageDetailFragment reads from its arguments.
     */
    private fun clickIntent(context: Context, threadId: Long, threadType: Int): Intent =
        Intent(context, NotificationClickReceiver::class.java)
            .putExtra("keyintentthreadid", threadId)
            .putExtra("keyintentthreadtype", threadType)
}
