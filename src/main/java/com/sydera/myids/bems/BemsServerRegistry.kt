package com.sydera.myids.bems

import android.content.Context
import com.solmetro.gd.GDAndroid
import com.solmetro.gd.GDServiceType
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import logging2.Logger2

/**
 * The directory (BEMS) servers the container's management server lists for the directory lookup
 * service, ordered by priority, and the URLs of its lookup and create-contact calls on the server
 * the session's failover index selects.
 *
 * An instance registers an identity's directory contacts: once the container is authorized it
 * looks up the directory and stores the results as the identity's Exchange contacts (type 1 when
 * the identity switches to the directory, 2 for a re-sync).
 */
class BemsServerRegistry(private val context: Context?, private val identity: Identity?, private val type: Int) {

    init {
        Logger2.info(TAG, "BemsServerRegistry() - type $type, identity ${identity?.rowId}")
        refresh()
        // A re-sync starts at once; a first registration (type 1) is started by the caller.
        if (type == 2 && GDAndroid.getInstance().isAuthorized) {
            onAuthorized()
        }
    }

    /** Starts the directory lookup that stores the directory's contacts for the identity. */
    fun onAuthorized() {
        if (getServers()!!.isEmpty()) {
            Logger2.warning(TAG, "onAuthorized() - no directory server")
            return
        }
        identity?.exchangeSyncState = type.toString()
        BemsLookup(context, "")
    }

    /** Re-reads the server list from the container. */
    fun refresh() {
        Companion.refresh()
    }

    /** Forgets the servers and the failover position; the next use reads them again. */
    fun reset() {
        Companion.reset()
    }

    companion object {
        private const val TAG = "BemsServerRegistry"
        const val DIRECTORY_SERVICE = "com.solmetro.gdservice.enterprise.directory"
        const val LOOKUP_PATH = "/directory/lookup"
        const val CREATE_CONTACT_PATH = "/directory/contacts"

        private var servers: ArrayList<BemsServer?>? = null
        private var instance: BemsServerRegistry? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BemsServerRegistry? {
            if (instance == null) {
                instance = BemsServerRegistry(MyIDsApplication.context, null, 0)
            }
            return instance
        }

        @JvmStatic
        @Synchronized
        fun getServers(): ArrayList<BemsServer?>? {
            if (servers == null) {
                refresh()
            }
            return servers
        }

        @JvmStatic
        fun getServerList(): ArrayList<BemsServer?>? = getServers()

        @Synchronized
        fun refresh() {
            val list = ArrayList<BemsServer?>()
            try {
                val providers = GDAndroid.getInstance().getServiceProvidersFor(DIRECTORY_SERVICE, null, GDServiceType.GD_SERVICE_TYPE_SERVER)
                for (provider in providers) {
                    provider.serverCluster?.sortedBy { it.priority }?.forEach {
                        val scheme = if (it.port == 443) "https" else "http"
                        list.add(BemsServer(it.server, "$scheme://${it.server}:${it.port}", it.priority))
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "refresh() - ${e.message}")
            }
            servers = list
        }

        @Synchronized
        fun reset() {
            servers = null
            MyIDsApplication.userSession?.profile?.setFailoverIndex(0)
        }

        /** Base URL of the server the failover index selects; the first when the index is past the end. */
        @JvmStatic
        fun currentUrl(): String {
            val list = getServers()!!
            if (list.isEmpty()) {
                return ""
            }
            val index = MyIDsApplication.userSession?.profile?.getFailoverIndex() ?: 0
            return resolveUrl(list[if (index in list.indices) index else 0]!!.getServerUrl())
        }

        @JvmStatic
        fun getLookupUrl(): String = currentUrl() + LOOKUP_PATH

        /** URL of the create-contact call on the selected server. */
        @JvmStatic
        fun getSelectedUrl(): String = currentUrl() + CREATE_CONTACT_PATH

        /** The URL without a trailing slash. */
        @JvmStatic
        fun resolveUrl(url: String?): String = url?.trimEnd('/') ?: ""

        /** The host part of a server URL, for logs. */
        @JvmStatic
        fun lookupName(url: String?): String = android.net.Uri.parse(url ?: "").host ?: ""
    }
}
