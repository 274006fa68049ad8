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

    /** The organisation's message settings from the sign-in answer. */
    var bypassUrlShortener: Boolean? = null
        private set
    var footerMessage: String? = null
        private set
    var footerMessageAlt: String? = null
        private set
    var hasOneTimePin: Boolean? = null
        private set
    var footerNonMnoMessage: String? = null
        private set

    @JvmStatic
    fun updateMessageSettings(bypassUrlShortener: Boolean?, footerMessage: String?, footerMessageAlt: String?,
                              hasOneTimePin: Boolean?, footerNonMnoMessage: String?) {
        this.bypassUrlShortener = bypassUrlShortener
        this.footerMessage = footerMessage
        this.footerMessageAlt = footerMessageAlt
        this.hasOneTimePin = hasOneTimePin
        this.footerNonMnoMessage = footerNonMnoMessage
    }
}
