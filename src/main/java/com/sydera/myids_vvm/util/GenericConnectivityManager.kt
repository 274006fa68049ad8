/*
 * Each query asks the system ConnectivityManager for the active network's capabilities and tests
 * one flag; with no active network all three queries answer false.
 */
package com.sydera.myids_vvm.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.sydera.myids_vvm.app.AppContextHolder

/** Whether the device has a network, an internet-validated one, or Wi-Fi. */
class GenericConnectivityManager private constructor(private val context: Context) {
    private fun capabilities(): NetworkCapabilities? {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return cm.getNetworkCapabilities(cm.activeNetwork)
    }

    /**
     * INTERNET means the network declares internet access, whereas isReachable's VALIDATED means
     * the system checked that access works.
     */
    fun isConnected(): Boolean = capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    fun isReachable(): Boolean = capabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true

    fun isWifiConnected(): Boolean = capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true

    companion object {
        @JvmStatic
        fun getInstance(): GenericConnectivityManager? =
            AppContextHolder.getContext()?.let { GenericConnectivityManager(it) }

        val provider: GenericConnectivityManager?
            get() = getInstance()
    }
}
