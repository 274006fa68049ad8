/*
 * Turns the device clock and settings in the logged-in user's profile into yyyy-MM-dd date
 * strings, and compares dates. The three update methods each find the next day that matches a
 * monthly, weekly or yearly rule, shift it by the profile's minute offset and store it with
 * setServerDate. currentServerDate applies the same offset to today and stores nothing. Each
 * method reads the profile through the session getter at the moment it is called.
 */
package com.sydera.myids.util

import android.text.format.DateFormat
import com.sydera.myids.coreapplication.MyIDsApplication
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    /**
     * Read from the current session on every access, so it follows the logged-in user.
     */
    private val globalSettings get() = MyIDsApplication.userSession?.userProfile
    /**
     * Pattern for every date string formatted here.
     */
    const val dateFormat: String = "yyyy-MM-dd"

    const val DAY: String = "DAY"
    const val WEEK: String = "WEEK"
    const val MONTH: String = "MONTH"
    const val YEAR: String = "YEAR"


    // Today's date shifted by the configured time offset, as yyyy-MM-dd
    fun currentServerDate(): String {
        // Read once so that every use in this call sees the same profile, even if the session
        // changes in the meantime.
        val globalSettings = this.globalSettings
        val currentDate = Calendar.getInstance()
        globalSettings?.let {
            // The offset can cross midnight: at 23:00, an offset of 90 gives tomorrow's date.
            currentDate.add(Calendar.MINUTE, globalSettings.timeOffsetMinutes())
        }
        return SimpleDateFormat(dateFormat).format(currentDate.time)
    }

    fun minutesUntil(serverDate: String?): Int {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

        return try {
            val serverDt = dateFormat.parse(serverDate)
            // Reparsing drops the milliseconds from the current time. The division truncates
            // toward zero: a server time of 10:05:30 and a current time of 10:00:00 give 330000 /
            // 60000 = 5, and past times give negative counts.
            val currentDate = dateFormat.parse(dateFormat.format(Calendar.getInstance().time))
            ((serverDt.time - currentDate.time)/(60 * 1000)).toInt()
        } catch (e: ParseException) {
            // Unparseable input yields 0, the same as a time within the current minute.
            e.printStackTrace()
            0
        }
    }

    /**
     * Fields are read in each calendar's own time zone, and null arguments throw rather than
     * return false.
     */
    fun isSameCalendarDay(cal1: Calendar?, cal2: Calendar?): Boolean {
        if (cal1 == null || cal2 == null) {
            throw IllegalArgumentException("The dates must not be null")
        }
        return cal1[Calendar.ERA] == cal2[Calendar.ERA] &&
                cal1[Calendar.YEAR] == cal2[Calendar.YEAR] &&
                cal1[Calendar.DAY_OF_YEAR] == cal2[Calendar.DAY_OF_YEAR]
    }

    fun isSameDate(date1: Date?, date2: Date?): Boolean {
        if (date1 == null || date2 == null) {
            throw IllegalArgumentException("The dates must not be null")
        }
        val cal1 = Calendar.getInstance()
        cal1.time = date1
        val cal2 = Calendar.getInstance()
        cal2.time = date2
        return isSameCalendarDay(cal1, cal2)
    }

    // Stores the next occurrence of the configured day of month as the server date
    fun updateMonthlyDate() {
        val globalSettings = this.globalSettings
        var currentDate = Calendar.getInstance().time

        val mDateStr = DateFormat.format("dd", currentDate) as String
        val specialDate = globalSettings?.dayOfMonth()
        val mMonthStr = DateFormat.format("MM", currentDate) as String
        val mYearStr = DateFormat.format("yyyy", currentDate) as String
        val calendar = Calendar.getInstance()
        // Keeps the current time of day, and the !! throws when there is no profile. Calendar is
        // lenient, so day 31 in a 30-day month rolls into the next month.
        calendar[mYearStr.toInt(), mMonthStr.toInt() - 1] = specialDate!!.toInt()
        // If today is the 20th and the target is the 15th, the result is the 15th of next month;
        // if today is the 10th or the 15th, it stays in this month.
        if (mDateStr.toInt() > specialDate.toInt()) {
            calendar.add(Calendar.MONTH, 1)
        } else {
            calendar.add(Calendar.MONTH, 0)
        }
        // The offset is added at the current time of day, so a large offset can change the stored
        // date.
        calendar.add(Calendar.MINUTE, globalSettings!!.timeOffsetMinutes())
        currentDate = calendar.time
        globalSettings.setServerDate(SimpleDateFormat(dateFormat).format(currentDate))
    }

    // Stores the next occurrence of the configured week day as the server date
    fun updateWeeklyDate() {
        val globalSettings = this.globalSettings
        var weeklyEndDate = globalSettings?.weekStartDay()

        val week = hashMapOf<String, Int>()
        week["Sun"] = Calendar.SUNDAY
        week["Mon"] = Calendar.MONDAY
        week["Tue"] = Calendar.TUESDAY
        week["Wed"] = Calendar.WEDNESDAY
        week["Thu"] = Calendar.THURSDAY
        week["Fri"] = Calendar.FRIDAY
        week["Sat"] = Calendar.SATURDAY
        // Unknown or missing names give 0, which matches no Calendar weekday.
        val endDay = if (week.containsKey(weeklyEndDate)) week[weeklyEndDate]!! else 0

        val cal = Calendar.getInstance()
        // English names keep the lookup keys matching on any device locale.
        val currentDateStr = SimpleDateFormat("EEE", Locale.ENGLISH).format(cal.time)
        val startDay = if (week.containsKey(currentDateStr)) week[currentDateStr]!! else 0

        val calendarNew = Calendar.getInstance()
        calendarNew.time = Date()
        // Days ahead, from 0 to 6: a Friday target (6) seen from Wednesday (4) gives (6 + 7 - 4) %
        // 7 = 2, and the same weekday gives 0, so today counts.
        calendarNew.add(Calendar.DAY_OF_MONTH, (endDay + 7 - startDay) % 7)
        globalSettings?.let {
            calendarNew.add(Calendar.MINUTE, globalSettings.timeOffsetMinutes())
        }
        val current = calendarNew.time
        val serverDate = SimpleDateFormat(dateFormat).format(current)
        // Without a profile, nothing is stored.
        globalSettings?.setServerDate(serverDate)
    }

    // Stores the next occurrence of the configured day and month as the server date
    fun updateYearlyDate() {
        val globalSettings = this.globalSettings
        val currentDate = Calendar.getInstance().time

        val mDateStr = DateFormat.format("dd", currentDate) as String
        val specialDateStr = globalSettings?.dayOfMonth()
        val specialMonthStr = globalSettings?.monthName()
        val mMonthStr = DateFormat.format("MM", currentDate) as String
        val mYearStr = DateFormat.format("yyyy", currentDate) as String
        val calendar = Calendar.getInstance()

        val months = hashMapOf<String, Int>()
        months["Jan"] = Calendar.JANUARY
        months["Feb"] = Calendar.FEBRUARY
        months["Mar"] = Calendar.MARCH
        months["Apr"] = Calendar.APRIL
        months["May"] = Calendar.MAY
        months["Jun"] = Calendar.JUNE
        months["Jul"] = Calendar.JULY
        months["Aug"] = Calendar.AUGUST
        months["Sep"] = Calendar.SEPTEMBER
        months["Oct"] = Calendar.OCTOBER
        months["Nov"] = Calendar.NOVEMBER
        months["Dec"] = Calendar.DECEMBER

        // Unknown month names fall back to January.
        val specialMonth = if (months.containsKey(specialMonthStr)) months[specialMonthStr]!! else 0

        // Sets the target day in this year at the current time of day, and the !! throws when
        // there is no profile.
        calendar[mYearStr.toInt(), specialMonth] = specialDateStr!!.toInt()

        // The current month is 1-based, hence the + 1. For a target of Mar 10, Apr 5 or Mar 12
        // moves the date to next year, while Mar 10 or any day in Feb keeps it in this year.
        if(mMonthStr.toInt() <= specialMonth + 1) {
            if(mMonthStr.toInt() == specialMonth + 1) {
                if(mDateStr.toInt() > specialDateStr.toInt()) {
                    calendar.add(Calendar.YEAR, 1)
                }
            } else
                calendar.add(Calendar.YEAR, 0)
        } else
            calendar.add(Calendar.YEAR, 1)
        // Without a profile, nothing is offset or stored.
        globalSettings?.let {
            calendar.add(Calendar.MINUTE, globalSettings.timeOffsetMinutes())
            val serverDate = calendar.time
            globalSettings.setServerDate(SimpleDateFormat(dateFormat).format(serverDate))
        }
    }
}
