/*
 * Helpers that split host strings on colons, classify them and turn them into addresses. The split
 * helpers treat a value as host plus port only when it splits into exactly two parts; other shapes
 * pass through unchanged or fall into a three-part case. hostToIp does its lookup on a background
 * coroutine and reports through IpAddressListener on the main dispatcher, while resolveHostname
 * looks up on the caller's thread.
 */
package com.sydera.myids.coreapplication.network

import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger2

object NetAddressUtil {

    private const val TAG: String = "NetAddressUtil"

    /**
     * Walks every interface and its addresses, keeps those that are neither loopback nor
     * link-local whatever their address family, and yields the first kept one, or null when none
     * remain or enumeration throws SocketException.
     */
    val localIpv4Addresses: String?
        get() {
            val listAdr: MutableList<String> = ArrayList()

            Logger2.debug(TAG, "getLocalIpv4Addresses ")
            try {
                val en = NetworkInterface.getNetworkInterfaces()
                while (en != null && en.hasMoreElements()) {
                    val ni: NetworkInterface = en.nextElement()
                    val enumIpAddr = ni.inetAddresses
                    while (enumIpAddr.hasMoreElements()) {
                        val inetAddress: InetAddress = enumIpAddr.nextElement()
                        if (!inetAddress.isLoopbackAddress && !inetAddress.isLinkLocalAddress) {
                            val ipAddress = inetAddress.hostAddress
                            Logger2.debug(TAG, "getLocalIpv4Addresses: $ipAddress")
                            listAdr.add(inetAddress.hostAddress.toString())
                        }
                    }
                }
            } catch (ex: SocketException) {
                Logger2.error(TAG, "Impossible to get ip address", ex)
            }

            return if (listAdr.isEmpty()) null else listAdr[0]
        }

    fun getPort(hostname: String?): String? {
        if (hostname != null) {
            // For example, "host:8080" gives "8080", while "host" and "fe80::1" (three parts) give
            // null.
            val args: List<String> = hostname.split(":".toRegex())
            if (args.size == 2) {
                return args[1]
            }
        }
        return null
    }

    /**
     * True for any colon, so "fe80::1" is true here even though getPort returns null for it.
     */
    fun hasPort(hostname: String?): Boolean {
        return hostname != null && hostname.contains(":")
    }

    // Resolves the host part in the background and hands the first IPv4 address found
    // (with the port appended again if requested) to the listener.
    fun hostToIp(hostname: String?, reassembleWithPort: Boolean, onHostResolve: IpAddressListener) {
        Logger2.debug(TAG, "hostToIp Input : $hostname")
        // Each call builds its own IO scope, so the lookup runs off the caller's thread and is not
        // tied to any lifecycle.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        scope.launch {
            run {
                var ip: String? = hostname
                var port: String? = null
                if (hostname != null) {
                    try {
                        val args: List<String> = hostname.split(":".toRegex())

                        // Only a value that splits into exactly two parts is taken as host:port;
                        // any other input is looked up whole.
                        if (args.size == 2) {
                            ip = args[0]
                            port = args[1]
                        }
                        Logger2.debug(TAG, "hostToIp After Split : $ip")
                        val inetAddresses: Array<InetAddress>? = InetAddress.getAllByName(ip)
                        Logger2.warn(TAG, "hostToIp inetAddresses : " + inetAddresses?.size)
                        if (inetAddresses != null) {
                            // The first dotted-quad result wins; if there is none, or the lookup
                            // throws, ip keeps the host part, so the listener may get the name
                            // back unchanged.
                            for (inetAddress: InetAddress in inetAddresses) {
                                val hostAddress: String? = inetAddress.getHostAddress()
                                if (hostAddress != null && isIpv4Address(hostAddress)) {
                                    ip = hostAddress
                                    break
                                }
                            }
                        }
                    } catch (e: java.lang.Exception) {
                        Logger2.warn(TAG, "hostToIp : " + e.message)
                    }
                    if (port != null && reassembleWithPort) {
                        ip = "$ip:$port"
                    }
                }
                Logger2.debug(TAG, "hostToIp output : $ip")
                // The listener runs on the main dispatcher every time, including for null or
                // unresolved input.
                withContext(Dispatchers.Main) { onHostResolve.onIpAddress(ip) }
            }

        }

    }

    fun isIpv4Address(ipAddress: String?): Boolean {
        return Pattern.compile("^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}\$")
            .matcher(ipAddress).matches()
    }

    fun isHostname(ipAddress: String): Boolean {
        // Also true for IPv6 literals unless they carry a '%' zone suffix, as in fe80::1%wlan0.
        return !isIpv4Address(ipAddress) && !ipAddress.contains("%")
    }

    fun isTunnelInterface(name: String?): Boolean {
        // Case-insensitive substring test, so "tun0" gives true and null gives false.
        return name?.uppercase(Locale.getDefault())?.contains("TUN") ?: false
    }

    fun stripPort(hostname: String?): String? {
        if (hostname != null) {
            val args: List<String> = hostname.split(":".toRegex())
            if (args.size == 2) {
                return args[0]
            }
        }
        return hostname
    }

    fun stripPrefixAndPort(hostname: String?): String? {
        if (hostname != null) {
            val args: List<String> = hostname.split(":".toRegex())
            if (args.size == 2) {
                return args[0]
            } else if (args.size == 3 && args[1].length > 10) {
                return args[1].substring(2)
            }
        }
        return hostname
    }

    fun resolveHostname(hostname: String?): String? {
        if (hostname != null) {
            try {
                // The lookup may block the calling thread; the result is returned only when it
                // differs from the input, and otherwise, or on UnknownHostException, the input
                // comes back.
                val ia = InetAddress.getByName(hostname)
                val ip = ia.hostAddress
                if (ip != null && ip != hostname) {
                    return ip
                }
            } catch (e: UnknownHostException) {
                return hostname
            }
        }
        return hostname
    }

}
