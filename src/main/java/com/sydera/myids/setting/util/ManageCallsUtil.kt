package com.sydera.myids.setting.util

import android.content.Context
import com.sydera.myids.model.Schedule

/**
 * Managed calls of an identity: its active availability schedules.
 */
object ManageCallsUtil {

    /** Schedule start and end are counted in slots of this many minutes. */
    private const val SLOT_MINUTES = 15

    private fun slotTime(slot: Int): String {
        val minutes = slot * SLOT_MINUTES
        return String.format("%02d:%02d", minutes / 60, minutes % 60)
    }

    /**
     * One line per active schedule of the identity ("name: start - end", and "-> number" when it
     * forwards), or null when the identity has none.
     */
    fun getManagedCallsSummary(context: Context?, identityId: Long): CharSequence? {
        val schedule = Schedule()
        try {
            if (!schedule.query("identity=? AND active=?", arrayOf(identityId.toString(), "1"), null)) {
                return null
            }
            val summary = StringBuilder()
            do {
                if (summary.isNotEmpty()) summary.append('\n')
                summary.append(schedule.name ?: "").append(": ")
                    .append(slotTime(schedule.start)).append(" - ").append(slotTime(schedule.end))
                if (schedule.isForwarding && !schedule.forwardNumber.isNullOrEmpty()) {
                    summary.append(" -> ").append(schedule.forwardNumber)
                }
            } while (schedule.next())
            return summary
        } finally {
            schedule.close()
        }
    }
}
