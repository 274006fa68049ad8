package com.sydera.myids.networkframework

/**
 * Holds the call mechanism chosen for the next data channel update (-1 when none) and whether
 * such an update is in progress.
 */
object NetworkManager {

    @JvmStatic
    var callMechanismId: Long = -1L

    @JvmStatic
    var isConnected: Boolean = false
        private set

    @JvmStatic
    fun setActive(active: Boolean) {
        isConnected = active
    }
}
