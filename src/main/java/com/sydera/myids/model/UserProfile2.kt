package com.sydera.myids.model

/**
 * The global settings of the session (R.raw.config, "userProfile"), which the upgrade config
 * (R.raw.config_upgrade) overrides key by key.
 */
class UserProfile2 {
    private val values: MutableMap<String, String?> = HashMap()

    /** Sets the setting key to value; a null value is kept as null. */
    fun applyConfigValue(key: String, value: String?) {
        values[key] = value
    }

    /** The value of the setting key, or null when it was never set. */
    fun getConfigValue(key: String): String? = values[key]

    /** Whether calls may stay bound to a Wi-Fi network that has lost its internet ("zombie"). */
    fun isAllowedOnZombieWifi(): Boolean = getConfigValue("allowZombieWifi").toBoolean()

    /** Split billing: the app's traffic counters at the last sample (sd) and its mobile-data bytes (lu). */
    var sdRxBytes: Long = 0
    var sdTxBytes: Long = 0
    var luRxBytes: Long = 0
    var luTxBytes: Long = 0

    fun adjustLuRx(delta: Long) { luRxBytes += delta }

    fun adjustLuTx(delta: Long) { luTxBytes += delta }

    // Messaging: sign-in state, sending and picture download settings of the profile.
    fun isRegistered(): Boolean = getConfigValue("registered").toBoolean()
    fun isLoggedIn(): Boolean = getConfigValue("loggedIn").toBoolean()
    fun isCertificateValid(): Boolean = getConfigValue("certificateValid").toBoolean()
    fun isSmsEnabled(): Boolean = getConfigValue("smsEnabled").toBoolean()
    fun isSendingDisabled(): Boolean = getConfigValue("sendingDisabled").toBoolean()
    fun isSyncNeeded(): Boolean = getConfigValue("syncNeeded").toBoolean()
    /** 1 downloads pictures on Wi-Fi only, 2 on any network; anything else never. */
    fun getMediaDownloadPolicy(): Int = getConfigValue("mediaDownloadPolicy")?.toIntOrNull() ?: 0
}
