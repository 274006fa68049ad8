package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import logging2.Logger2

/**
 * Follows native (TDM) calls through the phone-state broadcasts: whether one is ongoing, how many
 * have been active, and the number the app last handed to the native dialer.
 */
class TdmCallReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED) {
            return
        }
        val state = intent.getStringExtra(TelephonyManager.EXTRA_STATE)
        Logger2.debug(TAG, "phone state: $state")
        when (state) {
            TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK -> {
                if (!isNativeCallOngoing) {
                    callCount++
                }
                isNativeCallOngoing = true
            }
            TelephonyManager.EXTRA_STATE_IDLE -> {
                isNativeCallOngoing = false
                callCount = 0L
                tdmNumber = null
            }
        }
    }

    companion object {
        private const val TAG = "TdmCallReceiver"

        @Volatile
        var isNativeCallOngoing = false
            private set

        @Volatile
        private var callCount = 0L

        /** Number last dialled through the native dialer, until the phone is idle again. */
        @Volatile
        var tdmNumber: String? = null
            private set

        @JvmStatic
        fun getCallCount(): Long = callCount

        @JvmStatic
        fun setTdmNumber(number: String?) {
            tdmNumber = number
        }
    }
}
