package com.sydera.myids.model

/**
 * The user's organisation profile as the bundled config (R.raw.config, "profile") gives it: the
 * app server, the Exchange URL pattern, whether the container (EMM) and the organisation are set
 * up, and the organisation's calling permissions and presence states.
 */
class Profile {
    /** Host of the app's server. */
    var serverHost: String? = null

    /** Pattern of the Exchange web-services URL; %s takes the identity's Exchange server. */
    var exchangeUrlFormat: String? = null

    /** The organisation's brand tint as a color string (#RRGGBB); null or empty for none. */
    var tintColor: String? = null

    /** When contacts were last synced, in epoch milliseconds as text; null before the first sync. */
    var lastSync: String? = null

    private var emmConfigured: Boolean = false
    private var orgEnabled: Boolean = false
    private var recordAudioAllowed: Boolean = false
    private var wifiCallingAllowed: Boolean = false
    private var wifiFirstEnabled: Boolean = false
    private var multipleCallsAllowed: Boolean = false
    private var e911Enabled: Boolean = false
    private var dndEnabled: Boolean = false
    private var awayEnabled: Boolean = false
    private var busyEnabled: Boolean = false

    fun isEmmConfigured(): Boolean = emmConfigured

    fun setEmmConfigured(configured: Boolean) {
        emmConfigured = configured
    }

    fun isOrgEnabled(): Boolean = orgEnabled

    fun setOrgEnabled(enabled: Boolean) {
        orgEnabled = enabled
    }

    fun isRecordAudioAllowed(): Boolean = recordAudioAllowed

    fun isWifiCallingAllowed(): Boolean = wifiCallingAllowed

    fun isWifiFirstEnabled(): Boolean = wifiFirstEnabled

    fun isMultipleCallsAllowed(): Boolean = multipleCallsAllowed

    fun isE911Enabled(): Boolean = e911Enabled

    /** Presence: do not disturb, away, busy. */
    fun isDndEnabled(): Boolean = dndEnabled

    fun setDndEnabled(enabled: Boolean) {
        dndEnabled = enabled
    }

    fun isAwayEnabled(): Boolean = awayEnabled

    fun setAwayEnabled(enabled: Boolean) {
        awayEnabled = enabled
    }

    fun isBusyEnabled(): Boolean = busyEnabled

    fun setBusyEnabled(enabled: Boolean) {
        busyEnabled = enabled
    }
}
