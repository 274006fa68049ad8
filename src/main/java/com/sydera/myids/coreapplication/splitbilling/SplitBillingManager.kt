package com.sydera.myids.coreapplication.splitbilling

import android.content.Context
import android.net.TrafficStats
import android.os.Process
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import logging2.Logger2

/**
 * Counts the app's traffic over mobile data for split billing. The app's byte counters
 * (TrafficStats, since boot) are sampled when it starts and stops and at each connectivity change;
 * the bytes since the last sample ran over the previous connection, and are added to the profile's
 * mobile counters (lu*) when that connection was mobile data. The sample itself is kept in sd*.
 */
class SplitBillingManager private constructor(private val context: Context) {

    private var started = false

    /** Starts counting from the current counters (after boot). */
    @Synchronized
    fun start() {
        Logger2.verbose(TAG, "start")
        sample(ConnectivityReceiver.getConnectivityStatus(context))
        started = true
    }

    /** Counts the bytes up to now and stops (before shutdown). */
    @Synchronized
    fun stop() {
        Logger2.verbose(TAG, "stop")
        if (started) {
            sample(ConnectivityReceiver.getConnectivityStatus(context))
        }
        started = false
    }

    /** The bytes since the last sample ran over previousStatus. */
    @Synchronized
    fun onConnectivityChanged(context: Context?, status: Int, previousStatus: Int) {
        Logger2.verbose(TAG, "onConnectivityChanged " + ConnectivityReceiver.getConnectivityName(previousStatus) +
                " -> " + ConnectivityReceiver.getConnectivityName(status))
        sample(previousStatus)
        started = true
    }

    /** Takes the current counters; their growth since the last sample is mobile data when the link was mobile. */
    private fun sample(linkStatus: Int) {
        val profile = MyIDsApplication.userSession?.userProfile ?: return
        val uid = Process.myUid()
        val rx = TrafficStats.getUidRxBytes(uid)
        val tx = TrafficStats.getUidTxBytes(uid)
        if (rx == TrafficStats.UNSUPPORTED.toLong() || tx == TrafficStats.UNSUPPORTED.toLong()) {
            return
        }
        if (started && linkStatus == ConnectivityReceiver.MOBILE) {
            // counters lower than the last sample have restarted (reboot): all of them are new
            profile.adjustLuRx(if (rx >= profile.sdRxBytes) rx - profile.sdRxBytes else rx)
            profile.adjustLuTx(if (tx >= profile.sdTxBytes) tx - profile.sdTxBytes else tx)
        }
        profile.sdRxBytes = rx
        profile.sdTxBytes = tx
        Logger2.verbose(TAG, "mobile data rx: " + profile.luRxBytes + " tx: " + profile.luTxBytes)
    }

    companion object {
        private const val TAG = "SplitBillingManager"

        @Volatile
        private var instance: SplitBillingManager? = null

        @JvmStatic
        fun getInstance(context: Context?): SplitBillingManager? {
            if (context == null) {
                return instance
            }
            return instance ?: synchronized(this) {
                instance ?: SplitBillingManager(context.applicationContext ?: context).also { instance = it }
            }
        }
    }
}
