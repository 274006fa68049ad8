package com.sydera.myids.model

import java.util.Calendar

/**
 * The days of a schedule's weekday bit mask: a day's bit is 1 shifted by its Calendar day number
 * less one, so Sunday is 1 and Saturday is 64.
 */
enum class Weekday(val bit: Int) {
    SUNDAY(1 shl (Calendar.SUNDAY - 1)),
    MONDAY(1 shl (Calendar.MONDAY - 1)),
    TUESDAY(1 shl (Calendar.TUESDAY - 1)),
    WEDNESDAY(1 shl (Calendar.WEDNESDAY - 1)),
    THURSDAY(1 shl (Calendar.THURSDAY - 1)),
    FRIDAY(1 shl (Calendar.FRIDAY - 1)),
    SATURDAY(1 shl (Calendar.SATURDAY - 1))
}
