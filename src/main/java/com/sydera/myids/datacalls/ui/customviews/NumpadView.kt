package com.sydera.myids.datacalls.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.NumpadViewBinding

/**
 * The in-call keypad: rows of DialerButtonViews (numpad_view). A key pressed shows in its number
 * field and is handed to [onKey]; backspace takes the last one off the field.
 */
class NumpadView : LinearLayout {
    constructor(context: Context) : super(context) { setupView() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setupView() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { setupView() }

    /** Gets each key pressed: 0 to 9, * or #. */
    var onKey: ((String) -> Unit)? = null

    private fun setupView() {
        val views = NumpadViewBinding.inflate(LayoutInflater.from(context), this, true)
        for (key in listOf(views.dialerButton0, views.dialerButton1, views.dialerButton2, views.dialerButton3,
                views.dialerButton4, views.dialerButton5, views.dialerButton6, views.dialerButton7, views.dialerButton8,
                views.dialerButton9, views.dialerButtonStar, views.dialerButtonPound)) {
            key.setOnClickListener {
                views.dialerTextNumberDialed.append(key.digit)
                key.digit?.let { onKey?.invoke(it) }
            }
        }
        views.dialerImageBackspaceButton.setOnClickListener {
            val text = views.dialerTextNumberDialed.text
            if (!text.isNullOrEmpty()) {
                text.delete(text.length - 1, text.length)
            }
        }
    }
}
