/*
 * Holds the views of a message bubble and the shared steps that subclasses combine: switching
 * between text and picture, progress, dimming until the content is ready, link handling, and the
 * sender line. bind only fills the time and the failure mark; subclasses add the content by
 * overriding bindMessage. Views a layout may lack are nullable. The picture and GIF button are not
 * nullable, so a layout without them fails when the holder is built.
 */
package com.sydera.myids.messaging.ui.adapter.msgdetails

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.sydera.moviusgood.R
import com.sydera.myids.messaging.model.ChatMessage
import com.sydera.myids.views.LinkEnabledTextView
import messageactions.MessageActionListener

/**
 * The bubble of a text or picture message (layouts chat_sent_item / chat_inbox_item): text with
 * links, time, picture with its progress and GIF button, and, in group threads, the sender.
 */
open class BaseMessageViewHolder(itemView: View?, activity: Activity?, isSentMsg: Boolean, messageType: Int) :
    AbstractMessageViewHolder(itemView, activity, isSentMsg, messageType) {

    /**
     * itemView is dereferenced with !! throughout, so a null view throws while the holder is
     * built.
     */
    protected val messageTextView: LinkEnabledTextView? = itemView!!.findViewById(R.id.message_content)
    /** A second text line; the bubble layouts have none, so it stays null there. */
    protected val secondaryTextView: LinkEnabledTextView? = null
    protected val timeTextView: TextView? = itemView!!.findViewById(R.id.message_date)
    protected val imageView: SimpleDraweeView = itemView!!.findViewById(R.id.mmsImageView)
    protected val actionButton: ImageView = itemView!!.findViewById(R.id.gifIcon)
    private val progressBar: ProgressBar? = itemView!!.findViewById(R.id.progress_bar)
    private val senderNameView: TextView? = itemView!!.findViewById(R.id.sender_name)
    /** The sent bubble's failure mark; the received bubble has none. */
    private val sentFailedView: ImageView? = itemView!!.findViewById(R.id.message_sent_failed)

    /** The size pictures are decoded to. */
    protected val resizeWidth: Int = (200 * itemView!!.resources.displayMetrics.density).toInt()
    protected val resizeHeight: Int = resizeWidth

    protected var isPictureMsgEnabled: Boolean = true
        private set
    /**
     * Written by setContentReady and not read anywhere in this class.
     */
    private var contentReady = false

    /**
     * Exposes the inherited adapterEventListener under the listener type subclasses use.
     */
    val messageActionListener: MessageActionListener?
        get() = adapterEventListener

    override fun bind(message: ChatMessage?) {
        bindMessage(message)
    }

    open fun bindMessage(message: ChatMessage?) {
        // The time is set only when both the message and the time view exist.
        if (message != null && timeTextView != null) {
            timeTextView.text = message.dateString
        }
        // Shown until the message is confirmed sent (synced).
        sentFailedView?.visibility = if (message?.isConfirmed == false) View.VISIBLE else View.GONE
    }

    /**
     * The visibility and group flags are ignored here; the message is simply bound again.
     */
    override fun setMessageInfo(makeVisible: Boolean, isGroupChat: Boolean, message: ChatMessage?) {
        bind(message)
    }

    override fun setPictureMsgEnabled(enabled: Boolean) {
        isPictureMsgEnabled = enabled
    }

    /** A picture bubble shows the picture instead of the text. */
    protected fun setMediaMessage(isMedia: Boolean) {
        imageView.visibility = if (isMedia) View.VISIBLE else View.GONE
        messageTextView?.visibility = if (isMedia) View.GONE else View.VISIBLE
        // The GIF button is hidden only for text. For a picture its visibility is left for the
        // caller to decide.
        if (!isMedia) {
            actionButton.visibility = View.GONE
        }
    }

    protected fun showProgress(show: Boolean) {
        progressBar?.visibility = if (show) View.VISIBLE else View.GONE
    }

    protected fun setContentReady(ready: Boolean) {
        contentReady = ready
        // Content that is not ready is dimmed to 60% opacity.
        itemView.alpha = if (ready) 1.0f else 0.6f
    }

    protected fun refreshLayout() {
        itemView.requestLayout()
    }

    protected fun showText(textView: LinkEnabledTextView?, messageId: Long, messageBody: String?) {
        setupLinkHandling(textView, messageId, messageBody)
    }

    protected fun showSecondaryText(textView: LinkEnabledTextView?, messageId: Long, messageBody: String?) {
        // secondaryTextView is null in this class, so this does nothing unless a subclass passes
        // another view.
        if (textView != null) {
            setupLinkHandling(textView, messageId, messageBody)
        }
    }

    override fun setVisible(visible: Boolean) {
        // setVisible and setHidden write the same property with opposite meanings.
        itemView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun setHidden(hidden: Boolean) {
        itemView.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    override fun bindSenderInfo(makeVisible: Boolean, isGroupChat: Boolean, colorCode: Int, senderName: String?) {
        // The sender line shows only when both flags are true; the text and colour are set even
        // while it is hidden.
        senderNameView?.visibility = if (makeVisible && isGroupChat) View.VISIBLE else View.GONE
        senderNameView?.text = senderName
        senderNameView?.setTextColor(colorCode)
    }

    override fun updateProgress(progress: Float) {
        // Progress is taken as a fraction and scaled to the ProgressBar's default 0 to 100 range.
        // For example, 0.42 becomes 42.
        progressBar?.progress = (progress * 100).toInt()
    }

    override fun hideProgress() {
        showProgress(false)
    }

    override fun reset() {
        // Clears the picture, text and progress; the visibility set by setMediaMessage is left as
        // it was.
        imageView.setImageResource(0)
        messageTextView?.text = null
        showProgress(false)
    }
}
