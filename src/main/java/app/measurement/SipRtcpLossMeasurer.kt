/*
 * Compares a SIP call's current statistics snapshot with the previous one and returns true when
 * the receive side looks degraded. Each counter is converted to Double with SplitBillingUtils. The
 * code then takes differences for each direction and logs all four. Only the two receive
 * differences decide the result.
 */
package app.measurement

import com.sydera.myids.coreapplication.splitbilling.SplitBillingUtils
import logging.Logger
import org.pjsip.core.main.SipCall

internal object SipRtcpLossMeasurer {
    private const val TAG = "SipRtcpLossMeasurer"
    /**
     * Returns false when either snapshot is null or when any exception is thrown while reading or
     * converting them, so a failure never reports loss.
     */
    fun checkPacketLoss(call: SipCall, acceptablePacketLossLimit: Double,
                        acceptablePacketDiffLimit: Double): Boolean {
        try {
            val callStatData = call.callStatData
            val prevCallStatData = call.previousCallStatData
            if (callStatData != null && prevCallStatData != null) {
                val converter = SplitBillingUtils

                val rxTotalBefore = converter.toDouble(prevCallStatData.rxTotal())
                val txTotalBefore = converter.toDouble(prevCallStatData.txTotal())
                val rxLossBefore = converter.toDouble(prevCallStatData.rxLoss())
                val txLossBefore = converter.toDouble(prevCallStatData.txLoss())

                val rxTotalAfter = converter.toDouble(callStatData.rxTotal())
                val txTotalAfter = converter.toDouble(callStatData.txTotal())
                val rxLossAfter = converter.toDouble(callStatData.rxLoss())
                val txLossAfter = converter.toDouble(callStatData.txLoss())

                // Example with acceptablePacketDiffLimit 10 and acceptablePacketLossLimit 5:
                // rxTotal rising from 500 to 508 gives 8 <= 10, so the result is true. rxTotal
                // rising from 500 to 600 while rxLoss goes from 3 to 5 gives a loss of 2, so the
                // result is false.
                val rxTotalDifference = rxTotalAfter - rxTotalBefore
                val rxLossDifference = rxLossAfter - rxLossBefore
                // The transmit differences are only logged and do not affect the returned value.
                val txLossDifference = txLossAfter - txLossBefore
                val txTotalDifference = txTotalAfter - txTotalBefore

                Logger.info(TAG, "rxLossDifference = $rxLossDifference | txLossDifference = $txLossDifference | " +
                        "rxTotalDifference = $rxTotalDifference | txTotalDifference = $txTotalDifference")

                // Too few packets received since the previous sample, or too many of them lost
                return rxTotalDifference <= acceptablePacketDiffLimit ||
                        rxLossDifference >= acceptablePacketLossLimit
            }
        } catch (e: Exception) {
            Logger.error(TAG, e.message)
        }
        return false
    }
}
