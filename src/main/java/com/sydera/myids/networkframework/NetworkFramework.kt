package com.sydera.myids.networkframework

import android.net.Uri
import com.sydera.myids.network.ApiServiceFactory

/**
 * Addresses of the servers the app talks to: the ADK (REST backend) and the SIP registrars,
 * primary first and fail-over second.
 */
class NetworkFramework {

    /**
     * SIP registrars, taken from the settings `myids.sip.address` and `myids.sip.address2`; the
     * primary defaults to the host of the REST backend.
     */
    class Config {
        val addresses: MutableList<String> = ArrayList()

        init {
            (System.getProperty(SIP_ADDRESS_SETTING) ?: hostOf(ApiServiceFactory.baseUrl))?.let { addresses.add(it) }
            System.getProperty(SIP_ADDRESS2_SETTING)?.let { addresses.add(it) }
        }
    }

    /** Host of the REST backend. */
    val adkAddress: String?
        get() = hostOf(ApiServiceFactory.baseUrl)

    /** Host of the secure REST backend, when one is set. */
    val adkAddressAlt: String?
        get() = ApiServiceFactory.secureBaseUrl?.let { hostOf(it) }

    val sipAddress: String?
        get() = config.addresses.getOrNull(0)

    val sipAddressAlt: String?
        get() = config.addresses.getOrNull(1)

    /** The fail-over registrar. */
    val secondaryAddress: String?
        get() = sipAddressAlt

    fun getSipServerAddress(): String? = sipAddress

    /** STUN server, user id and device id of the last address assignment. */
    var stunAddress: String? = null
        private set
    var userId: String? = null
        private set
    var deviceId: String? = null
        private set

    /**
     * Takes the addresses the backend assigned: the SIP server becomes the primary registrar. The
     * REST backend stays the one of the base URL setting, whatever adk says.
     */
    fun updateSettings(stun: String?, adk: String?, server: String?, userId: String?, deviceId: String?) {
        stunAddress = stun
        this.userId = userId
        this.deviceId = deviceId
        if (!server.isNullOrEmpty()) {
            config.addresses.remove(server)
            config.addresses.add(0, server)
        }
    }

    companion object {
        const val SIP_ADDRESS_SETTING = "myids.sip.address"
        const val SIP_ADDRESS2_SETTING = "myids.sip.address2"

        val config = Config()

        private fun hostOf(url: String): String? = Uri.parse(url).host
    }
}
