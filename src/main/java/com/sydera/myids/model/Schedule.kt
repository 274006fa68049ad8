/*
 * Models one schedule row: the identity it belongs to, active and forwarding flags, start,
 * duration and end numbers, a weekday bit mask, all-day and voicemail flags, a forward number and
 * a color, with Gson keys given by the annotations. It extends LocalDatabase with the schedules
 * content URI. readFromCursor loads fields by column position, and fillContentValues builds a
 * ContentValues map keyed by column name. The weekday booleans are views over the days mask, built
 * on addDay, removeDay and hasDay.
 */
package com.sydera.myids.model

import android.content.ContentValues
import com.google.gson.annotations.SerializedName
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.localdb.provider.SchedulesContentProvider

class Schedule(): LocalDatabase(SchedulesContentProvider.ScheduleContract.schedulesUri) {
    /**
     * Assigns every field as given, with no checks; for example, end is not compared with start
     * plus duration.
     */
    constructor(scheduleId:Long, identityId:Long, active:Boolean, forwarding: Boolean, name: String?, start: Int, duration: Int, end: Int, days: Int, allDay: Boolean, sendToVM: Boolean, forwardNumber: String?, color: Int): this() {
        this@Schedule.scheduleId = scheduleId
        this.identityId = identityId
        isActive = active
        isForwarding = forwarding
        this@Schedule.name = name
        this@Schedule.start = start
        this@Schedule.duration = duration
        this@Schedule.end = end
        this@Schedule.days = days
        isAllDay = allDay
        isSendToVM = sendToVM
        this@Schedule.forwardNumber = forwardNumber
        this@Schedule.color = color
    }

    @SerializedName("_id")
    var scheduleId = 0L

    @SerializedName("identity")
    var identityId = 0L

    @SerializedName("active")
    var isActive = false

    @SerializedName("forwarding")
    var isForwarding = false

    @SerializedName("name")
    var name: String? = null

    @SerializedName("start")
    var start = 0

    @SerializedName("duration")
    var duration = 0

    @SerializedName("end")
    var end = 0

    // Bit mask of Weekday bits
    @SerializedName("days")
    var days = 0
        set(value) {
            field = value
        }
        get() {
            return field
        }

    @SerializedName("alldayevent")
    var isAllDay = false

    @SerializedName("sendtovm")
    var isSendToVM = false

    @SerializedName("number")
    var forwardNumber: String? = null

    @SerializedName("color")
    var color = 0


    fun addDay(day: Weekday) {
        // OR sets the day's bit and is idempotent: days 0b0001 with bit 0b0100 becomes 0b0101, and
        // adding it again changes nothing.
        days = days or day.bit
    }

    fun removeDay(day: Weekday) {
        // ANDing with the inverted bit clears only that day: 0b0101 with bit 0b0100 leaves 0b0001.
        days = days and day.bit.inv()
    }

    fun setDay(day: Weekday, set: Boolean) {
        if (set)
            addDay(day)
        else
            removeDay(day)
    }

    fun hasDay(day: Weekday): Boolean {
        // Infix `and` binds tighter than `==`, so this tests (days and bit) == bit. With days
        // 0b0101, bit 0b0100 gives true and bit 0b0010 gives false.
        return days and day.bit == day.bit
    }

    /**
     * These weekday properties have no backing field; each reads and writes the days mask through
     * hasDay and setDay, so they never drift from days.
     */
    var isMonday: Boolean
        get() = hasDay(Weekday.MONDAY)
        set(set) = setDay(Weekday.MONDAY, set)

    var isTuesday: Boolean
        get() = hasDay(Weekday.TUESDAY)
        set(set) = setDay(Weekday.TUESDAY, set)


    var isWednesday: Boolean
        get() = hasDay(Weekday.WEDNESDAY)
        set(set) = setDay(Weekday.WEDNESDAY, set)

    var isThursday: Boolean
        get() = hasDay(Weekday.THURSDAY)
        set(set) = setDay(Weekday.THURSDAY, set)

    var isFriday: Boolean
        get() = hasDay(Weekday.FRIDAY)
        set(set) = setDay(Weekday.FRIDAY, set)

    var isSaturday: Boolean
        get() = hasDay(Weekday.SATURDAY)
        set(set) = setDay(Weekday.SATURDAY, set)

    var isSunday: Boolean
        get() = hasDay(Weekday.SUNDAY)
        set(set) = setDay(Weekday.SUNDAY, set)


    override fun readFromCursor(): Boolean {
        // Columns are read by position 0 to 12 in this order, so the cursor's projection must
        // match it. With a null cursor the `!!` reads throw NullPointerException, while the flags
        // fall back to false through `?: 0`. A flag is true only when its column holds exactly 1.
        scheduleId = cursor?.getLong(0)!!
        identityId = cursor?.getLong(1)!!
        isActive = (cursor?.getInt(2) ?: 0) == 1
        isForwarding = (cursor?.getInt(3) ?: 0) == 1
        name = cursor?.getString(4)
        start = cursor?.getInt(5)!!
        duration = cursor?.getInt(6)!!
        end = cursor?.getInt(7)!!
        days = cursor?.getInt(8)!!
        isAllDay = (cursor?.getInt(9) ?: 0) == 1
        isSendToVM = (cursor?.getInt(10) ?: 0) == 1
        forwardNumber = cursor?.getString(11)
        color = cursor?.getInt(12)!!
        return true
    }

    override fun fillContentValues(): Boolean {
        // A new ContentValues is built on every call, so no earlier values carry over. scheduleId
        // is not put, so `_id` is left out. The keys match the SerializedName keys.
        contentValues = ContentValues()
        contentValues?.put("identity", identityId)
        contentValues?.put("active", isActive)
        contentValues?.put("forwarding", isForwarding)
        contentValues?.put("name", name)
        contentValues?.put("start", start)
        contentValues?.put("duration", duration)
        contentValues?.put("end", end)
        contentValues?.put("days", days)
        contentValues?.put("alldayevent", isAllDay)
        contentValues?.put("sendtovm", isSendToVM)
        contentValues?.put("number", forwardNumber)
        contentValues?.put("color", color)
        return true
    }

    fun copy(): Schedule {
        // The no-arg constructor gives the copy its own LocalDatabase base, and then every
        // schedule field is copied across.
        return Schedule().also {
            it.scheduleId = scheduleId
            it.identityId = identityId
            it.isActive = isActive
            it.isForwarding = isForwarding
            it.name = name
            it.start = start
            it.duration = duration
            it.end = end
            it.days = days
            it.isAllDay = isAllDay
            it.isSendToVM = isSendToVM
            it.forwardNumber = forwardNumber
            it.color = color
        }
    }

    fun deleteByIdentity(identity: Long): Int {
        var rows = 0
        // fillContentValues here always returns true, so the delete always runs. The selection
        // `identity=?` removes every row for that identity, and the resolver's deleted-row count
        // is returned. `!!` throws if the resolver or uri is null.
        if (fillContentValues()) {
            rows = contentResolver!!.delete(uri!!, "identity=?", arrayOf("$identity"))
        }
        return rows
    }

}
