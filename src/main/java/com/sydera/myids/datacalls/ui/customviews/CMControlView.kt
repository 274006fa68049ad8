package com.sydera.myids.datacalls.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * One control of the call management screen: its icon and label are the views inside it.
 */
class CMControlView : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
