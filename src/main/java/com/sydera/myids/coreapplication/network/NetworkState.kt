package com.sydera.myids.coreapplication.network

/** How the app's own address is found. */
object NetworkState {
    /**
     * True while the process is bound to the cellular network: the address is then the bound
     * interface's, not the one of the connection type Android reports.
     */
    @JvmStatic
    fun useInterfaceAddress(): Boolean = NetworkBinder.isBoundToCellular()
}
