package com.sydera.myids.datacalls.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui.binding.ViewCmControlBinding

/**
 * One control of the call management screen: its icon and label are the views inside it, given
 * by the layout's android:src and android:text.
 */
class CMControlView : LinearLayout {
    constructor(context: Context) : super(context) { setupView(null) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setupView(attrs) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { setupView(attrs) }

    private fun setupView(attrs: AttributeSet?) {
        val views = ViewCmControlBinding.inflate(LayoutInflater.from(context), this, true)
        // Read in the ascending order of the attribute ids: src, then text.
        val typedArray = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src, android.R.attr.text))
        try {
            views.cmControlIcon.setImageDrawable(typedArray.getDrawable(0))
            views.cmControlText.text = typedArray.getText(1)
        } finally {
            typedArray.recycle()
        }
    }
}
