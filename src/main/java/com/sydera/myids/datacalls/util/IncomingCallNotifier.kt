/*
 * Posts one ongoing, high-priority call notification under a fixed id, so a later show replaces it
 * and cancel removes it. show puts the identity, number, contact id and contact name into one
 * bundle, which the call screen intent and both action broadcasts all carry. Each action also
 * carries its code under "keyintentthreadid", which is how the receiver tells Answer from Decline.
 * With no contact name, the title falls back to the display form of the number.
 */
package com.sydera.myids.datacalls.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.datacalls.ui.CallScreenActivity
import com.sydera.myids.messaging.receiver.NotificationClickReceiver
import com.sydera.myids.util.NotificationHelper

/**
 * The notification of a ringing call: its tap (and full screen) opens the call screen, Answer and
 * Decline go to NotificationClickReceiver, which answers through the call screen or declines.
 */
object IncomingCallNotifier {

    /**
     * Also the request code of the call screen PendingIntent, and the id that cancel removes.
     */
    const val NOTIFICATION_ID = 4201
    private const val CHANNEL_ID = "calls"

    fun show(context: Context, identityId: Long, number: String?, contactId: Long) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Runs on every show; creating a channel that already exists does not reset the
            // settings the user changed on it.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH))
        }
        val extras = Bundle()
        extras.putLong("Identity", identityId)
        extras.putString("PhoneNumber", number)
        extras.putLong("ContactID", contactId)
        // A contact id of 0 or less means no contact, so no name is looked up.
        val name = if (contactId > 0) ContactsUtil.getOverlayDisplayName(context, contactId) else null
        extras.putString("ContactName", name)
        // FLAG_UPDATE_CURRENT lets a new call's extras replace those held by an earlier
        // PendingIntent with the same request code.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val screen = PendingIntent.getActivity(context, NOTIFICATION_ID,
            Intent(context, CallScreenActivity::class.java).putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags)
        // The title string id is the request code, so Answer and Decline get two separate
        // broadcasts. With one shared code, both buttons would carry the last action's extras.
        fun action(icon: Int, title: Int, code: Long) = NotificationCompat.Action(icon, context.getString(title),
            PendingIntent.getBroadcast(context, title, Intent(context, NotificationClickReceiver::class.java)
                .putExtra("keyintentthreadid", code).putExtra("phone_number", number).putExtra("bundle", extras), flags))
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_ids_notification)
            .setContentTitle(name ?: DataCallUtils.toDisplayNumber(number))
            .setContentText(context.getString(R.string.call_incoming))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .setContentIntent(screen)
            .setFullScreenIntent(screen, true)
            .addAction(action(R.drawable.ic_action_call_answer, R.string.call_answer, NotificationClickReceiver.ACCEPT_CALL))
            .addAction(action(R.drawable.ic_action_call_hangup, R.string.call_decline, NotificationClickReceiver.REJECT_CALL))
            .build()
        manager.notify(NOTIFICATION_ID, notification)
    }

    fun cancel() {
        NotificationHelper.cancel(NOTIFICATION_ID)
    }
}
