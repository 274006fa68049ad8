package com.sydera.myids.home.main.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * One block of a schedule's times: the views inside it show its days and hours.
 */
class ScheduleTimeViewBlock : LinearLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
