/*
 * Binds a plain text chat message into a message row, marking it ready and not media, and showing
 * its body in both the main and secondary text views.
 */
package com.sydera.myids.messaging.ui.adapter.msgdetails

import android.app.Activity
import android.view.View
import com.sydera.myids.messaging.model.ChatMessage

class TextMessageViewHolder internal constructor(itemView: View?, activity: Activity?, isSentMsg: Boolean, messageType: Int) : BaseMessageViewHolder(itemView, activity, isSentMsg, messageType) {


    override fun bindMessage(message: ChatMessage?) {
        super.bindMessage(message)
        setContentReady(true)
        setMediaMessage(false)
        val txtView = messageTextView
        // A null message throws here, after the base class bind has already run with it.
        showText(txtView, message!!.messageId, message.messageBody)
        showSecondaryText(secondaryTextView, message.messageId, message.messageBody)
    }
}
