package com.sydera.myids.views

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.plan.icon.OnTextLinkClickListener

/**
 * A message text whose phone numbers, email addresses and web addresses are links; a tap hands
 * the link's text to the OnTextLinkClickListener.
 */
class LinkEnabledTextView : AppCompatTextView {
    private var linkClickListener: OnTextLinkClickListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setOnTextLinkClickListener(listener: OnTextLinkClickListener?) {
        linkClickListener = listener
    }

    /**
     * Sets text on view with a clickable span over each link found in it.
     */
    fun setTextWithLinks(view: TextView, text: String) {
        val spannable = SpannableString(text)
        val taken = BooleanArray(text.length)
        for (pattern in listOf(Patterns.EMAIL_ADDRESS, Patterns.WEB_URL, Patterns.PHONE)) {
            val matcher = pattern.matcher(text)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                // A range already linked (an email's domain inside a web match) stays as it is.
                if ((start until end).any { taken[it] }) continue
                for (i in start until end) taken[i] = true
                val link = text.substring(start, end)
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        linkClickListener?.onTextLinkClick(widget, link)
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        view.text = spannable
    }
}
