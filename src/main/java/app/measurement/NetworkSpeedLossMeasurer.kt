/*
 * Estimates the app's current network throughput by downloading one uncached image and reports
 * through NetworkSpeedLossCallback whether the rate is at or below a threshold. measureSpeed takes
 * a snapshot of the app UID's TrafficStats byte counters and the wall clock, then queues a Volley
 * ImageRequest on a new request queue. Each completion handler stops that queue and passes the
 * snapshot to a companion function. onImageResponse divides the byte change by the elapsed time.
 * onImageError reports poor only on a timeout or no connection.
 */
package app.measurement

import android.graphics.Bitmap
import android.net.TrafficStats
import android.widget.ImageView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.VolleyError
import com.android.volley.NoConnectionError
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.Volley
import com.android.volley.TimeoutError
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiServiceFactory
import logging.Logger

/**
 * NetworkSpeedLossMeasurer measures average network speed of an application in current
 * network condition.
 */
internal class NetworkSpeedLossMeasurer(private val appUid: Int,
                                        private val poorNetworkThresholdKbytePerSec: Long,
                                        private val networkSpeedLossCallback: NetworkSpeedLossCallback) {

    /**
     * Returns at once, and the verdict arrives later through the callback. The counters count
     * every byte the app UID sends or receives in the window, not only the bytes of this image
     * request.
     */
    fun measureSpeed() {
        Logger.debug(TAG, "pingNetworkSpeed started")

        // These counters are read before the request is queued, so the difference taken in
        // onImageResponse includes the whole download.
        val rxBytesBefore = TrafficStats.getUidRxBytes(appUid)
        val txBytesBefore = TrafficStats.getUidTxBytes(appUid)

        val startTimeMillis = System.currentTimeMillis()
        val url = ApiServiceFactory.baseUrl + "/images/logo.png"
        val requestQueue = Volley.newRequestQueue(MyIDsApplication.context)
        val request = ImageRequest(url, { bitmap -> requestQueue.stop(); onImageResponse(this, rxBytesBefore, txBytesBefore, startTimeMillis, bitmap) }, 0, 0, ImageView.ScaleType.CENTER_CROP, Bitmap.Config.RGB_565, { error -> requestQueue.stop(); onImageError(this, error) })
        // With caching off the image is fetched over the network each time, so the byte counters
        // actually change.
        request.setShouldCache(false)
        // Sets a 2000 ms timeout with zero retries and no backoff multiplier, so a slow link ends
        // quickly as a TimeoutError instead of being retried.
        request.setRetryPolicy(DefaultRetryPolicy(2000, 0, 0f))
        requestQueue.add(request)
    }

    interface NetworkSpeedLossCallback {
        fun onSpeedEvaluated(isPoor: Boolean)
    }

    companion object {
        private const val TAG = "NetworkSpeedLossMeasurer"
        private const val bytesInKb = 1024L

        private fun onImageResponse(measurer: NetworkSpeedLossMeasurer, rxBytesBefore: Long, txBytesBefore: Long, startTimeMillis: Long, bitmap: Bitmap) {
            Logger.info(TAG, "ImageRequest onResponse success")
            val timeAfterMillis = System.currentTimeMillis()
            val rxBytesAfter = TrafficStats.getUidRxBytes(measurer.appUid)
            val txBytesAfter = TrafficStats.getUidTxBytes(measurer.appUid)
            val bytesIncomingChange = rxBytesAfter - rxBytesBefore
            val bytesOutgoingChange = txBytesAfter - txBytesBefore
            val bytesTotalChange = bytesIncomingChange + bytesOutgoingChange
            val timeDiffMillis = timeAfterMillis - startTimeMillis
            val timeDiffSeconds = timeDiffMillis / 1000.0
            // Example: 40960 bytes moved in 2000 ms gives 40960 / 2.0 / 1024 = 20 Kbyte per
            // second. The toLong() call truncates any fraction.
            val speedKbytesPerSec = (bytesTotalChange / timeDiffSeconds / bytesInKb).toLong()
            Logger.info(TAG, "speed = $speedKbytesPerSec Kbyte per second")
            Logger.info(TAG, "timeDiff = $timeDiffMillis millis")
            // The comparison uses <=, so a speed equal to the threshold counts as poor. With a
            // threshold of 20, the example above reports isPoor = true.
            val isPoor = speedKbytesPerSec <= measurer.poorNetworkThresholdKbytePerSec
            measurer.networkSpeedLossCallback.onSpeedEvaluated(isPoor)
        }

        private fun onImageError(measurer: NetworkSpeedLossMeasurer, error: VolleyError) {
            Logger.info(TAG, "ImageRequest onErrorResponse failed")
            // Other Volley errors, such as a server error, are only logged and never invoke the
            // callback.
            if (error is TimeoutError || error is NoConnectionError) {
                measurer.networkSpeedLossCallback.onSpeedEvaluated(true)
            }
        }
    }
}
