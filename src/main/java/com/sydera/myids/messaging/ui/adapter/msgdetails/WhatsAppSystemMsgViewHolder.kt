/*
 * Binds one WhatsApp system message row in a chat message list. It shows the time, the linked
 * message text, a bubble background and an info icon, and for two message types it also shows
 * either a resend button or a yes/no button pair. The constructor looks up all views once and
 * wires their clicks to adapterEventListener. bind() recomputes every view's visibility and
 * drawables from the ChatMessage each time a row is reused. The resend button disables itself when
 * tapped and bind() re-enables it, so the two must stay in step.
 */
package com.sydera.myids.messaging.ui.adapter.msgdetails

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.messaging.model.ChatMessage
import com.sydera.myids.util.ImageLoader
import com.sydera.myids.views.LinkEnabledTextView
import java.text.ParseException

/**
 * itemView and activity are nullable in the signature but are forced with !! in init, so both must
 * be non-null or construction throws.
 */
class WhatsAppSystemMsgViewHolder(
    itemView: View?,
    activity: Activity?,
    isSentMsg: Boolean,
    messageType: Int
) :
    AbstractMessageViewHolder(itemView, activity, isSentMsg, messageType) {
    private val TAG = "WhatsAppSystemMsgViewHolder"
    protected var timeTextView: TextView? = null
    protected var messageTextView: LinkEnabledTextView
    private val resendOptinRequest: TextView
    protected var messageBubble: RelativeLayout
    private val whatsappInfoIcon: ImageView
    private val actionButtonsYesOrNo: LinearLayout
    private val sendNormalMessageNo: TextView
    private val sendNormalMessageYes: TextView

    init {
        timeTextView = itemView!!.findViewById<View>(R.id.message_date) as TextView?
        messageTextView = LinkEnabledTextView(activity!!.applicationContext, null)
        messageTextView = itemView.findViewById<View>(R.id.message_content) as LinkEnabledTextView
        resendOptinRequest = itemView.findViewById<View>(R.id.resend_optin_request) as TextView
        messageBubble = itemView.findViewById<View>(R.id.message_bubble) as RelativeLayout
        whatsappInfoIcon = itemView.findViewById<View>(R.id.whatsappInfoIcon) as ImageView
        actionButtonsYesOrNo =
            itemView.findViewById<View>(R.id.action_buttons_yes_or_no) as LinearLayout
        sendNormalMessageNo = itemView.findViewById<View>(R.id.send_normal_message_no) as TextView
        sendNormalMessageYes = itemView.findViewById<View>(R.id.send_normal_message_yes) as TextView
        // Each click listener checks adapterEventListener for null at tap time, so taps before a
        // listener is attached are ignored. Resend first checks connectivity and only shows a
        // toast when offline.
        resendOptinRequest.setOnClickListener { v ->
            if (adapterEventListener != null) {
                if (!ConnectivityReceiver.isConnected(v.context)) {
                    Toast.makeText(
                        MyIDsApplication.context,
                        R.string.please_verify_internet_connection,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    // Disabling the view blocks a second onResend from repeated taps; bind() turns
                    // it back on when it shows a type 16 row with the resend button.
                    v.isEnabled = false
                    v.isClickable = false
                    adapterEventListener!!.onResend()
                }
            }
        }
        sendNormalMessageNo.setOnClickListener { v ->
            if (adapterEventListener != null) {
                adapterEventListener!!.onSendNo()
            }
        }
        sendNormalMessageYes.setOnClickListener { v ->
            if (adapterEventListener != null) {
                adapterEventListener!!.onSendYes()
            }
        }
    }

    override fun reset() {}

    override fun bind(message: ChatMessage?) {
        super.bind(message)
        var isOptionMsg: Boolean
        // Both overrides are empty in this class, so these two calls have no effect here.
        setHidden(true)
        setVisible(false)
        if (null != timeTextView) {
            // Long.MAX_VALUE acts as a marker timestamp: it hides the time row here and picks the
            // alternate bubble and icon further down.
            if (message!!.timestamp == Long.MAX_VALUE) {
                timeTextView!!.visibility = View.GONE
            } else {
                timeTextView!!.visibility = View.VISIBLE
                try {
                    timeTextView!!.text = ImageLoader.formatTime(message.dateString)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
        setupLinkHandling(messageTextView, message!!.timestamp, message.messageText)

        // type 26 shows the yes/no action buttons, type 16 the resend button
        when (message.type) {
            26 -> {
                // Buttons show only for an outgoing, confirmed message at adapter position 0; the
                // same message at position 1 gets neither the buttons nor the resend button.
                isOptionMsg = !message.isIncoming && adapterPosition == 0 && message.isConfirmed
                if (isOptionMsg) {
                    resendOptinRequest.visibility = View.GONE

                    actionButtonsYesOrNo.visibility = View.VISIBLE

                } else {
                    resendOptinRequest.visibility = View.GONE
                    actionButtonsYesOrNo.visibility = View.GONE

                }
            }
            16 -> {
                // Unlike type 26, the resend button needs an incoming confirmed message and
                // ignores position.
                isOptionMsg = message.isIncoming && message.isConfirmed
                if (isOptionMsg) {
                    resendOptinRequest.visibility = View.VISIBLE
                    resendOptinRequest.isEnabled = true
                    resendOptinRequest.isClickable = true
                    actionButtonsYesOrNo.visibility = View.GONE
                } else {
                    resendOptinRequest.visibility = View.GONE
                    actionButtonsYesOrNo.visibility = View.GONE
                }
            }
            else -> {
                isOptionMsg = false
                resendOptinRequest.visibility = View.GONE
                actionButtonsYesOrNo.visibility = View.GONE

            }
        }


        // With the marker timestamp, an option row gets whatsapp_flat_bubble_orange and any other
        // row gets sys_gen. With a normal timestamp, an option row gets whatsapp_flat_bubble, any
        // other row gets whatsapp_chatbubble, and both use whatsapp_info_icon.
        if (message.timestamp == Long.MAX_VALUE) {
            messageBubble.setBackgroundResource(
                if (isOptionMsg) R.drawable.whatsapp_flat_bubble_orange else R.drawable.sys_gen
            )
            // raw drawable resource id
            whatsappInfoIcon.setImageResource(2131231873)
        } else {
            messageBubble.setBackgroundResource(if (isOptionMsg) R.drawable.whatsapp_flat_bubble else R.drawable.whatsapp_chatbubble)
            whatsappInfoIcon.setImageResource(R.drawable.whatsapp_info_icon)
        }
    }

    /**
     * These overrides are empty, so this row never shows sender info, progress or a hidden state.
     */
    override fun setMessageInfo(
        makeVisible: Boolean,
        isGroupChat: Boolean,
        message: ChatMessage?
    ) {
    }

    override fun bindSenderInfo(
        makeVisible: Boolean,
        isGroupChat: Boolean,
        colorCode: Int,
        senderName: String?
    ) {
    }

    override fun setVisible(visible: Boolean) {}
    override fun updateProgress(progress: Float) {}
    override fun hideProgress() {}

    override fun setHidden(hidden: Boolean) {}
}
