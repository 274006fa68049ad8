package com.sydera.myids.bems

/** One server of the directory (BEMS) service's cluster: its host name and base URL. */
class BemsServer(private val serverName: String, private val serverUrl: String, val priority: Int) {

    fun getServerName(): String = serverName

    fun getServerUrl(): String = serverUrl

    /** The server's base URL, as the fallback log shows it. */
    fun address(): String = serverUrl
}
