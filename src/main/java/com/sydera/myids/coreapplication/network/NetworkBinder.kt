/*
 * Binds the process to a cellular network with internet access and releases it again.
 * bindToCellularNetwork registers a single network request; its callback binds the process when
 * that network appears and unbinds when it is lost. releaseCellularBinding undoes both. The
 * callback field marks a pending or active request, and boundNetwork, read by isBoundToCellular,
 * is set only while the binding holds.
 */
package com.sydera.myids.coreapplication.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.events.NetworkAlertEvent
import com.sydera.moviusgood.R
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * Binds the app's process to the cellular network (when Wi-Fi is up but does not carry traffic)
 * and releases it again.
 */
object NetworkBinder {
    private const val TAG = "NetworkBinder"

    /**
     * Written on the connectivity callback thread and read without the lock, so it is volatile.
     */
    @Volatile
    private var boundNetwork: Network? = null
    private var callback: ConnectivityManager.NetworkCallback? = null

    @JvmStatic
    fun isBoundToCellular(): Boolean = boundNetwork != null

    /** Asks for the cellular network and binds the process to it once it is available. */
    @JvmStatic
    fun bindToCellular(context: Context, tag: String) {
        Logger2.info(TAG, "bindToCellular from $tag")
        bindToCellularNetwork(context)
    }

    @JvmStatic
    @Synchronized
    fun bindToCellularNetwork(context: Context) {
        // A stored callback means a request is already pending or bound; further calls do nothing
        // until releaseCellularBinding clears it.
        if (callback != null) {
            return
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // If binding fails, boundNetwork stays null but the callback stays registered, so
                // later calls still return early.
                if (cm.bindProcessToNetwork(network)) {
                    boundNetwork = network
                    Logger2.info(TAG, "process bound to cellular")
                }
            }

            override fun onLost(network: Network) {
                // Losing some other network leaves the current binding alone.
                if (network == boundNetwork) {
                    cm.bindProcessToNetwork(null)
                    boundNetwork = null
                    Logger2.info(TAG, "cellular network lost, binding released")
                }
            }
        }
        callback = cb
        cm.requestNetwork(request, cb)
    }

    @JvmStatic
    @Synchronized
    fun releaseCellularBinding(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The process is unbound even when no callback was stored.
        cm.bindProcessToNetwork(null)
        callback?.let {
            try {
                // An unregistered callback throws IllegalArgumentException; it is only logged, and
                // both fields are still cleared below.
                cm.unregisterNetworkCallback(it)
            } catch (e: IllegalArgumentException) {
                Logger2.warn(TAG, "releaseCellularBinding: " + e.message)
            }
        }
        callback = null
        boundNetwork = null
    }

    /** Alerts the user that the current network may not be used (Wi-Fi first, not bound to cellular). */
    @JvmStatic
    fun showNetworkAlert(context: Context?) {
        val alertEvent = NetworkAlertEvent()
        // With a null context, the title and message are null, but the event is still posted.
        alertEvent.setTitle(context?.getString(R.string.no_network_call_header))
        alertEvent.setMessage(context?.getString(R.string.network_unreachable))
        EventBus.getDefault().post(alertEvent)
    }
}
