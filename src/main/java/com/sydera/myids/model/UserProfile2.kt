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

    /** Minutes between the device clock and the server's ("timeOffset"); 0 when unset. */
    fun timeOffsetMinutes(): Int = getConfigValue("timeOffset")?.toIntOrNull() ?: 0

    /** The usage cycle's reset day: day of month, month name (Jan..Dec) and week day (Sun..Sat). */
    fun dayOfMonth(): String? = getConfigValue("dayOfMonth")

    fun monthName(): String? = getConfigValue("monthName")

    fun weekStartDay(): String? = getConfigValue("weekStartDay")

    /** The next reset date (yyyy-MM-dd) of the usage cycle. */
    fun setServerDate(date: String) = applyConfigValue("serverDate", date)

    /** WhatsApp messaging turned off by the organisation's cloud configuration. */
    fun setWhatsAppDisabled(disabled: Boolean) = applyConfigValue("whatsAppDisabled", disabled.toString())

    /** The address of the terms and conditions page. */
    val termsUrl: String?
        get() = getConfigValue("termsUrl")

    /** Split billing: the app's traffic counters at the last sample (sd) and its mobile-data bytes (lu). */
    var sdRxBytes: Long = 0
    var sdTxBytes: Long = 0
    var luRxBytes: Long = 0
    var luTxBytes: Long = 0

    fun adjustLuRx(delta: Long) { luRxBytes += delta }

    fun adjustLuTx(delta: Long) { luTxBytes += delta }
}
