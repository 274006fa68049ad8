package com.sydera.myids.datacalls.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * One key of the dialer's keypad: its digit and letters are the views inside it.
 */
class DialerButtonView : RelativeLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
