package app.measurement

/** Watches the quality of a call's network (the measurers beside it) and tells its callback. */
class CallQualityMonitor {

    /** What the monitor asks of the call's side when the network turns poor or recovers. */
    interface PoorNetworkCallback {
        fun onPoorNetworkRecovered()
        fun showPoorNetworkBanner()
        fun handOverTheCall()
        fun makeBeepSound()
    }
}
