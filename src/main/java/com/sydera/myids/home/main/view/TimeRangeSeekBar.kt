package com.sydera.myids.home.main.view

import android.content.Context
import android.util.AttributeSet

/**
 * A RangeSeekBar over the minutes of a day, 0 to 1440, for a schedule's start and end times.
 */
class TimeRangeSeekBar : RangeSeekBar<Int> {
    constructor(context: Context) : super(context) { setRange(0, MINUTES_PER_DAY) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setRange(0, MINUTES_PER_DAY) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setRange(0, MINUTES_PER_DAY)
    }

    companion object {
        const val MINUTES_PER_DAY = 24 * 60
    }
}
