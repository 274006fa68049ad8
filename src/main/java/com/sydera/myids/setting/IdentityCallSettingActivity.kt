package com.sydera.myids.setting

/**
 * An identity's call settings (templates IdentityCalls, IdentityVM, WifiOnly, the inbound and
 * outbound call options, IdentityAdvancedSettings). The flags record what the Wi-Fi-only and
 * location switches (SettingSwitchControl) last asked for.
 */
class IdentityCallSettingActivity : SettingActivity() {

    override val TAG: String = "IdentityCallSettingActivity"

    companion object {
        var lastWifiOnlyFlag = false
            private set
        var lastDataFlag = false
            private set
        var lastWifiChecked = false
            private set
        var lastGpsFlag = false
            private set
        var lastMobileFlag = false
            private set
        var lastLocationFlag = false
            private set
        var lastNetworkFlag = false
            private set

        @JvmStatic fun setWifiOnlyFlag(value: Boolean) { lastWifiOnlyFlag = value }
        @JvmStatic fun setDataFlag(value: Boolean) { lastDataFlag = value }
        @JvmStatic fun setWifiChecked(value: Boolean) { lastWifiChecked = value }
        @JvmStatic fun setGpsFlag(value: Boolean) { lastGpsFlag = value }
        @JvmStatic fun setMobileFlag(value: Boolean) { lastMobileFlag = value }
        @JvmStatic fun setLocationFlag(value: Boolean) { lastLocationFlag = value }
        @JvmStatic fun setNetworkFlag(value: Boolean) { lastNetworkFlag = value }
    }
}
