/*
 * Handles the broadcasts fired by notification actions: call notifications signal accept or reject
 * through sentinel values in the thread id extra, and message notifications carry a thread id, a
 * thread type and an optional inline reply. onReceive reads these extras first, then routes call
 * actions to the call screen or SipCallManager. For messages it cancels the thread's notification,
 * then sends the reply through MessageSender, opens the thread, or hands off to MessageHelper2.
 */
package com.sydera.myids.messaging.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.RemoteInput
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.helper.TimestampParser
import com.sydera.myids.networkframework.service.proclets.MessageSender
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.ImageLoader
import com.sydera.myids.util.NotificationHelper
import logging2.Logger2

class NotificationClickReceiver : BroadcastReceiver() {

    private val TAG = "NotificationClickReceiver"
    override fun onReceive(context: Context, intent: Intent) {

        // This is null when the intent has no inline reply, so message below stays null and the
        // send branch is skipped.
        val remoteInputResult: Bundle? = RemoteInput.getResultsFromIntent(intent)

        // Stays 0 if reading the extras throws; a missing key gives -1 instead, and both values
        // fail every threadId > 0 check below.
        var threadId: Long = 0L
        var threadLable = -1
        try {
            threadId =
                intent.getLongExtra("keyintentthreadid", -1L)
            threadLable =
                intent.getIntExtra("keyintentthreadtype", -1)
            Logger2.e(TAG , "threadId   $threadId")
        }catch (e : Exception){
            Logger2.e(TAG , "threadId not found")
        }


        // Call actions arrive through the thread id extra as the sentinel values in the companion
        // object, not through a separate action extra.
        if(threadId == ACCEPT_CALL || threadId == REJECT_CALL){
            val number = intent.getStringExtra("phone_number")
            if(threadId == ACCEPT_CALL){
                // The accept path needs a "bundle" extra and throws here without it; the bundle
                // gets the accept flag and the number before the call screen opens.
                val bundle = intent.getBundleExtra("bundle")!!
                bundle.putBoolean("accept_call", true)
                bundle.putString("PhoneNumber" , number)
                ImageLoader.Images.openCall(context , bundle)
            }else{
                // number is null if the intent has no "phone_number" extra.
                SipCallManager.rejectCall(number)
            }
        }else {

            val message: CharSequence? = remoteInputResult?.getCharSequence("NotificationReply")
            // toInt keeps only the low 32 bits, so a thread id of 4294967297 cancels notification
            // id 1.
            if (threadId > 0L) {
                Logger2.e(TAG , "cancelNotification : $threadId")
                NotificationHelper.cancel(threadId.toInt())
            } else {
                Logger2.e(TAG, "threadId $threadId")
            }

            // This branch runs only when the profile is neither registered nor logged in, which
            // includes a null session or profile, because null != true.
            if (MyIDsApplication.userSession?.userProfile?.isRegistered() != true && MyIDsApplication.userSession?.userProfile?.isLoggedIn() != true) {

                // An inline reply is sent only with non-null text, a positive thread id and a
                // non-negative type; this path returns without opening any screen.
                if (message != null && threadId > 0L && threadLable >= 0) {
                    Logger2.e(TAG, "if threadId" + threadId + " message : " + message+ " threadType : "+threadLable)

                    if (!MyIDsApplication.userSession?.userProfile?.isCertificateValid()!!) {
                        MessageSender.send(
                            context,
                            threadLable,
                            MyIDsApplication.instance,
                            threadId,
                            null,
                            message.toString(),
                            true,
                            false

                        )
                    } else {
                        Logger2.log(TAG, "certificate is not valid not sending SMS")
                    }
                    return
                } else if (threadId > 0L && threadLable >= 0) {
                    Logger2.e(TAG, "else if threadId" + threadId)
                    if (threadId > 0L) {

                        if (MyIDsApplication.userSession?.userProfile?.isSmsEnabled() == true)
                            AppUtils.instance.setFlag(true)

                        TimestampParser.instance.openThread(threadId, context, true,threadLable)
                    }
                } else {
                    // Without usable thread data, handling falls back to MessageHelper2.
                    MessageHelper2.getInstance()?.handle(context)

                }
                return
            } else {
                MessageHelper2.getInstance()?.handle(context)
            }
        }
    }

    companion object {
        /**
         * The code that builds the notification intent must use these same values in
         * "keyintentthreadid" for the call branch to match.
         */
        const val ACCEPT_CALL = Long.MAX_VALUE //use to check call when open the notification
        const val REJECT_CALL = Long.MIN_VALUE
    }

}
