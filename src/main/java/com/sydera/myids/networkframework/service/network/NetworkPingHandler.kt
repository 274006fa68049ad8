/*
 * Checks whether a host is reachable by opening a TCP connection and closing it again, with a 2500
 * ms connect timeout. pingAdkAddress tries port 8021 on the address it is given. pingSipServer2
 * first asks ConnectivityReceiver whether any connection exists, then tries port 5061 on the
 * supplied address or on the network framework's SIP server address. Both methods time the attempt
 * and log the elapsed milliseconds.
 */
package com.sydera.myids.networkframework.service.network

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.util.StringUtils
import logging2.Logger2
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.UnknownHostException

class NetworkPingHandler
{
    private val tag = "NetworkPingHandler"

    // Returns true only when connect completes within CONNECT_TIMEOUT. Any exception, such as an
    // unknown host, a refused connection or a timeout, leaves the result false, and the socket is
    // closed in every case.
    private fun tryConnect(host: String?, port: Int): Boolean {
        var result = false
        val socket = Socket()
        try {
            // Name resolution here can block, and CONNECT_TIMEOUT does not bound it.
            val inet = InetAddress.getByName(host)
            if (inet != null) {
                val sockAddr = InetSocketAddress(inet, port)
                socket.connect(sockAddr, CONNECT_TIMEOUT)
                result = true
            }
        } catch (ne: UnknownHostException) {
            // NoOp
        } catch (e: IOException) {
            // NoOp
        } catch (e: Exception) {
            // NoOp
        } finally {
            try {
                socket.close()
            } catch (e: IOException) {
                Logger2.logException(tag, "socket close exception", e)
            }
        }
        return result
    }


    fun pingAdkAddress(adkAddress: String?): Boolean {
        // A null or empty address returns false without touching the network.
        if (!StringUtils.isEmptyOrNullString(adkAddress)) {
            val startTs = System.currentTimeMillis()
            val pinged = tryConnect(adkAddress, 8021)
            val endTs = System.currentTimeMillis()
            // The elapsed time covers both the name lookup and the connect attempt.
            val milSec = endTs - startTs
            Logger2.log(tag, "ping(milliseconds to call: $milSec )")
            Logger2.log(tag, "pingADKAddress: $pinged")
            return pinged
        }
        return false
    }


    // tagfrom is used only in the log line.
    fun pingSipServer2(tagfrom: String, sipServerAddress2nd: String? = null): Boolean {
        Logger2.log(tag, "--- pingSipServer --- called from $tagfrom")

        val app = MyIDsApplication.Companion
        val ctx = app.context

        val conStatus = ConnectivityReceiver.resolveConnectivityStatus(ctx, false)
        val noConn = ConnectivityReceiver.NOT_CONNECTED == conStatus

        var pinged = false

        // With no connection, no attempt is made and the method returns false.
        if (!noConn) {
            val startTs = System.currentTimeMillis()
            var address = sipServerAddress2nd
            if (StringUtils.isEmptyOrNullString(address)) {
                address = app.getNetworkFramework()!!.getSipServerAddress()
            }

            // The address is stripped so that only the host part reaches getByName, because the
            // port is fixed at 5061.
            pinged = tryConnect(NetAddressUtil.stripPrefixAndPort(address), 5061)
            val endTs = System.currentTimeMillis()
            val milSec = endTs - startTs
            Logger2.log(tag, "pingSipServer(milliseconds to call: $milSec )")
        }

        Logger2.log(tag, "pingSipServer : $pinged")
        return pinged
    }


    companion object {
        private var pingHandler: NetworkPingHandler? = null
        /**
         * In milliseconds; it is used only as the socket connect timeout.
         */
        const val CONNECT_TIMEOUT = 2500


        /**
         * Creates the instance on the first call and returns that same instance afterwards.
         */
        fun getInstance(): NetworkPingHandler? {
            if (null == pingHandler) {
                pingHandler = NetworkPingHandler()
            }
            return pingHandler
        }
    }
}
