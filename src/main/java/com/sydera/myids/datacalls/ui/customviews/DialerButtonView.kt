package com.sydera.myids.datacalls.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.ui.binding.DialerButtonViewBinding

/**
 * One key of the dialer's keypad: its digit and letters are the views inside it, named by the
 * key's id (dialer_button_0 to _9, _star, _pound).
 */
class DialerButtonView : RelativeLayout {
    constructor(context: Context) : super(context) { setupView() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setupView() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { setupView() }

    /** The digit this key types: 0 to 9, * or #. */
    var digit: String? = null
        private set

    private fun setupView() {
        val views = DialerButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
        val key = if (id == View.NO_ID) null else KEYS[resources.getResourceEntryName(id).substringAfterLast('_')]
        digit = key?.first
        views.numberText.text = digit
        views.subTextView.text = key?.second
    }

    companion object {
        /** The key's name in its id to its digit and the letters under it. */
        private val KEYS = mapOf(
            "1" to ("1" to ""), "2" to ("2" to "ABC"), "3" to ("3" to "DEF"), "4" to ("4" to "GHI"),
            "5" to ("5" to "JKL"), "6" to ("6" to "MNO"), "7" to ("7" to "PQRS"), "8" to ("8" to "TUV"),
            "9" to ("9" to "WXYZ"), "star" to ("*" to ""), "0" to ("0" to "+"), "pound" to ("#" to ""))
    }
}
