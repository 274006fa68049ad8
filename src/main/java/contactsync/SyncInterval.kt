package contactsync

import android.content.Context
import com.sydera.moviusgood.R

/**
 * The Exchange contacts sync interval as the settings show it.
 */
object SyncInterval {

    /** The label of an interval in milliseconds; null when syncing on a schedule is off (0 or less). */
    @JvmStatic
    fun labelFor(context: Context, intervalMillis: Long): String? =
        if (intervalMillis <= 0) null
        else context.getString(R.string.sync_interval_minutes, intervalMillis / 60000L)
}
