/*
 * Works out the device's current IP address as a string. activeAddress2 reads a network-state
 * setting and the connection type, then sends the request either to the WifiManager-based IPv4
 * formatter or to getActiveAddress2. getActiveAddress2 scans the system network interfaces for a
 * non-loopback IPv4 address, and if none turns up it uses the first address that
 * NetAddressUtil.isHostname accepts. Both interface scans skip interfaces that NetAddressUtil
 * reports as tunnels. The only field is the log tag, so the methods share no state and can be
 * called in any order.
 */
package com.sydera.myids.networkframework.service.network

import android.content.Context
import android.net.wifi.WifiManager
import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.coreapplication.network.NetworkState
import logging2.Logger2
import java.net.NetworkInterface
import java.net.SocketException

class NetworkIpHandler {

    private val tag = "NetworkIPHandler"


    /**
     * The interface-address setting takes precedence over the connection type; connection types
     * other than WIFI and MOBILE give null.
     */
    fun activeAddress2(): String? {
        // Uses the interface address when the network state asks for it,
        // otherwise picks the address by connection type.
        Logger2.log(tag, "activeAddress()");

        val ctx = MyIDsApplication.context;
        // The connection type is read before the setting is checked, but only the WIFI and MOBILE
        // branches use it.
        val connectionType = ConnectivityReceiver.getConnectivityStatus(ctx)

        val address: String? =
            if (NetworkState.useInterfaceAddress()) {
                // This takes the same path as the MOBILE branch: IPv4 scan first, then the
                // isHostname fallback.
                getActiveAddress2();
            }
            else if (connectionType == ConnectivityReceiver.WIFI) {
                // WiFi
                getWifiIPv4Address(ctx);
            }
            else if (connectionType == ConnectivityReceiver.MOBILE) {
                // Cellular
                getActiveAddress2();
            }
            else null
        Logger2.log(tag, "activeAddress $address");
        return address
    }

    /**
     * Both scans always run, even when an IPv4 address is found, because the second lookup comes
     * before the emptiness check. Neither scan returns null, so the result is an empty string when
     * both scans find nothing.
     */
    fun getActiveAddress2(): String? {
        Logger2.log(tag, "getActiveAddress()");

        var address: String? = cellularIPv4Address2();
        val cellularIPv6Address = cellularIPv6Address2();
        // Only an empty IPv4 result triggers the fallback, since the IPv4 scan returns an empty
        // string rather than null.
        if (TextUtils.isEmpty(address)) {
            // No ipv4 - use ipv6.
            Logger2.log(tag, "No ipv4 address; using ipv6: $cellularIPv6Address");
            address = cellularIPv6Address;
        }

        Logger2.log(tag, "cellularAddress $address");
        return address;
    }

    fun cellularIPv4Address2(): String {
        Logger2.log(tag, "cellularIPv4Address()");

        var address = "";
        try {
            // NetworkInterface.getNetworkInterfaces can return null when no interfaces exist,
            // which is why the loop checks for null.
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
                val iface = networkInterfaces.nextElement();
                if (NetAddressUtil.isTunnelInterface(iface.name)) {
                    continue
                }

                val addresses = iface.inetAddresses
                while (addresses != null && addresses.hasMoreElements()) {
                    val addr = addresses.nextElement();
                    val ip = addr.hostAddress.toString();
                    if (!addr.isLoopbackAddress && NetAddressUtil.isIpv4Address(ip)) {
                        address = ip;
                    }
                }
            }
        } catch (ex: SocketException) {
            // If the exception interrupts the scan, the method still returns whatever match it had
            // already stored.
            Logger2.logError(tag, "cellularIPv4Address " + ex.message)
        }

        Logger2.log(tag, "cellularIPv4Address $address");
        return address;
    }

    /**
     * Unlike the IPv4 scan, this returns the first match. The inner break leaves the current
     * interface, and the length check below stops the outer enumeration.
     */
    fun cellularIPv6Address2(): String {
        Logger2.log(tag, "cellularIPv6Address()");

        var address = "";
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
                val iface = networkInterfaces.nextElement();
                if (NetAddressUtil.isTunnelInterface(iface.name))
                    continue;

                val addresses = iface.inetAddresses
                while (addresses != null && addresses.hasMoreElements()) {
                    val addr = addresses.nextElement();
                    val ip = addr.hostAddress.toString();
                    // The acceptance test here is NetAddressUtil.isHostname, not a check for an
                    // IPv6 form.
                    if (!addr.isLoopbackAddress && NetAddressUtil.isHostname(ip)) {
                        address = ip;
                        break;
                    }
                }

                if (address.length > 0)
                    break;
            }
        } catch (ex: SocketException) {
            Logger2.logError(tag, "cellularIPv6Address " + ex.message)
        }

        Logger2.log(tag, "cellularIPv6Address $address");
        return address;
    }


    fun getWifiIPv4Address(ctx: Context?): String {
        Logger2.log(tag, "getWiFiIPv4Address()")
        var ipAddressStr = ""
        try {
            // A null ctx makes the !! throw, and the catch below absorbs it, so the method returns
            // an empty string.
            val wifiManager = ctx!!.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            if (wifiInfo != null) {
                val ipAddress = wifiInfo.ipAddress
                ipAddressStr = String.format(
                    "%d.%d.%d.%d",
                    ipAddress and 0xff,
                    ipAddress shr 8 and 0xff,
                    ipAddress shr 16 and 0xff,
                    ipAddress shr 24 and 0xff
                )
            }
        } catch (ex: Exception) {
            Logger2.logException(tag, "getWiFiIPv4Address exception", ex)
        }

        Logger2.log(tag, "getWiFiIPv4Address " + ipAddressStr)
        return ipAddressStr
    }
}
