/*
 * Keeps a text view to one line and lets the AppCompat auto-size support scale its text uniformly
 * to fit. Every constructor runs init, so the setup holds however the view is created.
 */
package com.sydera.myids.datacalls.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * A one-line text that shrinks its text size until the text fits its width.
 */
class AutoResizeTextView : AppCompatTextView {
    constructor(context: Context) : super(context) { init() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { init() }

    private fun init() {
        maxLines = 1
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }
}
