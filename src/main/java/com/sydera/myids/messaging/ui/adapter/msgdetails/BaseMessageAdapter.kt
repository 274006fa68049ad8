/*
 * Shared base for message view holder factories that picks a row layout from the message's
 * direction and type.
 */
package com.sydera.myids.messaging.ui.adapter.msgdetails

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sydera.moviusgood.R

abstract class BaseMessageAdapter : MsgViewHolderFactory {

    protected fun inflateView(isSentMsg: Boolean, activity: Activity?, parent: ViewGroup?, messageType: Int): View {
        // Direction is checked first, so a sent message of type 4 still gets the sent layout, and
        // only received ones can get the system layout.
        return if (isSentMsg) {
            LayoutInflater.from(activity).inflate(R.layout.chat_sent_item, parent, false)
        } else if (messageType == 4) {
            // message type 4 is shown with the system message layout
            LayoutInflater.from(activity).inflate(
                    R.layout.whatsapp_chat_inbox_system_message_item,
                    parent,
                    false)
        } else {
            LayoutInflater.from(activity).inflate(R.layout.chat_inbox_item, parent, false)
        }
    }
}
