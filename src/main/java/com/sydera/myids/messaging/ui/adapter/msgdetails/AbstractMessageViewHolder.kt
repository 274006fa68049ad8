/*
 * Provides the shared base for chat message rows in a RecyclerView, leaving subclasses to fill in
 * visibility, sender info, progress and reset. It holds the hosting activity only through a weak
 * reference, and every navigation step reads it back through the context getter. setupLinkHandling
 * sets the text on a link-enabled view and installs a tap listener. That listener checks the
 * tapped string against phone, email and several URL patterns in turn and opens the dialer, an
 * email composer or a browser. When none of these applies, or launching fails, it shares the
 * string as plain text instead.
 */
package com.sydera.myids.messaging.ui.adapter.msgdetails

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.util.Patterns
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.ui.DialerActivity
import com.sydera.myids.messaging.model.ChatMessage
import com.sydera.myids.model.BuildFlavor
import com.sydera.myids.util.UserSession
import com.sydera.myids.util.AppSettings
import com.sydera.myids.views.LinkEnabledTextView

import messageactions.MessageActionListener
import app.plan.icon.OnTextLinkClickListener
import logging2.Logger2

import java.lang.ref.WeakReference
import java.util.Locale
import java.util.regex.Pattern

/**
 * The view must be non-null, because the superclass call asserts it with !! and throws otherwise.
 */
abstract class AbstractMessageViewHolder(
    view: View?,
    activity: Activity?,
    val isSentMsg: Boolean,
    messageType: Int
) : RecyclerView.ViewHolder(view!!) {

    private val tag = "AbstractMessageViewHolder"
    /**
     * Because this is a weak reference, context can turn null once the activity is collected, and
     * each context!! below then throws into the surrounding catch.
     */
    protected var activityRef: WeakReference<Activity?> = WeakReference(activity)
    var adapterEventListener: MessageActionListener? = null
    var emailAddress: Pattern = Pattern.compile("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")
    var phoneNumber: Pattern = Patterns.PHONE
    var webUrl: Pattern = Pattern.compile("^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]")
    var webUrlWithDot: Pattern = Pattern.compile("((?:[a-zA-Z._-]\\.|(?![._-]))[^\\s\\.]+\\.[^\\s]{2,})")
    var patternWithHttpAndWww: Pattern =
        Pattern.compile("(https?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,})")
    var patternWithHttpAndFtp: Pattern =
        Pattern.compile("((https|http|ftp)?:\\/\\/(?:www\\.|(?!www))[^\\s\\.]+\\.[^\\s]{2,}|www\\.[^\\s]+\\.[^\\s]{2,})")
    var patternForUrlFirstLetterCaps: Pattern =
        Pattern.compile("((Https|Http|Ftp)?:\\/\\/(?:Www\\.|(?!Www))[^\\s\\.]+\\.[^\\s]{2,}|Www\\.[^\\s]+\\.[^\\s]{2,})")
    var linkPattern: Pattern =
        Pattern.compile("([Hh][tT][tT][pP][sS]?:\\/\\/[^ ,'\">\\]\\)]*[^\\. ,'\">\\]\\)])")

    val context: Context?
        get() = activityRef.get()

    companion object {
        const val SHOW_PROGRESS = 1111
    }

    abstract fun setMessageInfo(makeVisible: Boolean, isGroupChat: Boolean, message: ChatMessage?)
    abstract fun setVisible(visible: Boolean)
    abstract fun setHidden(hidden: Boolean)
    open fun bind(message: ChatMessage?) {}
    open fun setPictureMsgEnabled(enabled: Boolean) {}
    abstract fun bindSenderInfo(makeVisible: Boolean, isGroupChat: Boolean, colorCode: Int, senderName: String?)
    abstract fun updateProgress(progress: Float)
    abstract fun hideProgress()
    abstract fun reset()

    // Fallback when the link type is unknown: share the text as plain text
    private fun sendPlainText(clickedString: String?) {
        try {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, clickedString)
            sendIntent.type = "text/plain"
            context!!.startActivity(sendIntent)
        } catch (e1: Exception) {
            Logger2.info(
                tag,
                "sendPlainActionWhenWeDoNotKnowEndPoint failed " + e1.message
            )
        }
    }

    fun setEventListener(adapterEventListener: MessageActionListener?) {
        this.adapterEventListener = adapterEventListener
    }

    /**
     * This does nothing when the view is null, and it replaces any earlier long-click and
     * link-click listeners on the view with ones bound to this msgId and body.
     */
    fun setupLinkHandling(linkEnabledTextView: LinkEnabledTextView?, msgId: Long, messageBody: String?) {
        if (linkEnabledTextView != null) {
            val movementMethod = linkEnabledTextView.movementMethod
            if (movementMethod == null || movementMethod !is LinkMovementMethod) {
                // LinkMovementMethod is installed only when the view already has linksClickable
                // set, and only if it does not already use one.
                if (linkEnabledTextView.linksClickable) {
                    linkEnabledTextView.movementMethod = LinkMovementMethod.getInstance()
                }
            }
            // When the body is null, the view keeps whatever text it showed before.
            if (messageBody != null)
                linkEnabledTextView.setTextWithLinks(linkEnabledTextView, messageBody)

            // Returning true consumes the long press, so no normal click follows it.
            linkEnabledTextView.setOnLongClickListener {
                adapterEventListener?.onMessageLongClick(
                    msgId,
                    messageBody
                )
                true
            }
            // Route tapped links to the dialer, an email client or the browser
            linkEnabledTextView.setOnTextLinkClickListener(object :
                OnTextLinkClickListener {
                override fun onTextLinkClick(view: View?, clickedString: String?) {
                    // A local var shadows the parameter so the URL branch can rewrite it, and the
                    // fallback share then sends the rewritten form.
                    var clickedString = clickedString
                    try {
                        if (!clickedString.isNullOrEmpty()) {
                            Logger2.debug(
                                tag,
                                "onTextLinkClick clickedString : $clickedString"
                            )
                            var actionIntent: Intent
                            // The checks run in order: phone, then email, then web. A string the
                            // phone pattern accepts never reaches the URL checks.
                            if (phoneNumber.matcher(clickedString).matches()) {
                                Logger2.info(tag, "onTextLinkClick PhoneNumber")
                                val intent =
                                    Intent(
                                        MyIDsApplication.context,
                                        DialerActivity::class.java
                                    )
                                // The number is passed to DialerActivity under the
                                // "callbacknumber" extra key.
                                intent.putExtra("callbacknumber", clickedString)
                                actionIntent = intent
                                context!!.startActivity(actionIntent)
                            } else {
                                if (emailAddress.matcher(clickedString).matches()) {
                                    Logger2.info(tag, "onTextLinkClick Email")
                                    val isGoodMailSupported: Boolean
                                    val userSession = MyIDsApplication.userSession
                                    // With no user session or no build flavor, this is false and
                                    // the mailto chooser path is used.
                                    isGoodMailSupported = userSession?.getBuildFlavor()?.isGood ?: false

                                    if (isGoodMailSupported) {
                                        AppSettings.getInstance()?.composeEmail(
                                            MyIDsApplication.context!!,
                                            clickedString
                                        )
                                    } else {
                                        val intent = Intent(
                                            Intent.ACTION_SENDTO,
                                            Uri.fromParts("mailto", clickedString, null)
                                        )
                                        // The chooser asks the user to pick a mail app each time
                                        // rather than using a default.
                                        actionIntent =
                                            Intent.createChooser(intent, "Select an email client")
                                        context!!.startActivity(actionIntent)
                                    }
                                } else {
                                    Logger2.info(
                                        tag,
                                        "onTextLinkClick Normal Web Action"
                                    )
                                    if (patternWithHttpAndWww.matcher(clickedString).matches()
                                        || patternWithHttpAndFtp.matcher(clickedString).matches()
                                        || patternForUrlFirstLetterCaps.matcher(clickedString)
                                            .matches()
                                        || webUrlWithDot.matcher(clickedString).matches()
                                        || webUrl.matcher(clickedString).matches()
                                    ) {
                                        try {
                                            clickedString =
                                                Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://").replace(clickedString) { it.value.lowercase(Locale.ROOT) }
                                            if (!clickedString!!.startsWith("http://")
                                                && !clickedString.startsWith("https://")
                                                && !clickedString.startsWith("ftp://")
                                                && !clickedString.startsWith("file://")
                                            ) clickedString =
                                                "http://$clickedString"

                                            actionIntent = Intent(
                                                Intent.ACTION_VIEW,
                                                Uri.parse(clickedString)
                                            )
                                            context!!.startActivity(actionIntent)
                                            // The return skips the plain-text share below once the
                                            // browser intent has been started.
                                            return
                                        } catch (e1: Exception) {
                                            Logger2.info(
                                                tag,
                                                "onTextLinkClick failed " + e1.message
                                            )
                                        }
                                    }
                                    // Strings that match no URL pattern, and URLs whose launch
                                    // threw, end up shared as plain text.
                                    sendPlainText(clickedString)
                                }
                            }
                        }
                    } catch (e1: Exception) {
                        Logger2.info(tag, "onTextLinkClick failed " + e1.message)
                        // This outer catch covers the dialer and email paths. When context is
                        // null, sendPlainText's own context!! throws too, and that failure is only
                        // logged.
                        sendPlainText(clickedString)
                    }
                }
            })
        }
    }

    /**
     * Long-pressing the whole bubble reports the same event as long-pressing the text, so both
     * lead to the same listener callback.
     */
    fun bindBubbleLongClick(messageBubble: RelativeLayout, msgId: Long, messageBody: String?) {
        messageBubble.setOnLongClickListener {
            adapterEventListener?.onMessageLongClick(msgId, messageBody)
            true
        }
    }
}
