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

    /** Branding values that the back processor stores from the organisation (see BackProcessorService). */
    fun getOperatorIconPath(): String? = getConfigValue("operatorIconPath")
    fun setOperatorIconPath(path: String?) = applyConfigValue("operatorIconPath", path)
    fun setAboutUsImagePath(path: String?) = applyConfigValue("aboutUsImagePath", path)
    fun setPrivacyUrl(url: String?) = applyConfigValue("privacyUrl", url)
    fun setTermsUrl(url: String?) = applyConfigValue("termsUrl", url)
    fun setHelpUrl(url: String?) = applyConfigValue("helpUrl", url)
    fun setCustomerCarePhone(phone: String?) = applyConfigValue("customerCarePhone", phone)
    fun setCustomerCareEmail(email: String?) = applyConfigValue("customerCareEmail", email)
    fun setSupportPhone(phone: String?) = applyConfigValue("supportPhone", phone)
    fun setAccessibilityText(text: String?) = applyConfigValue("accessibilityText", text)
    fun setWelcomeText(text: String?) = applyConfigValue("welcomeText", text)
    fun setLegalText(text: String?) = applyConfigValue("legalText", text)
    fun setFooterText(text: String?) = applyConfigValue("footerText", text)
    fun setBrandingHeader(text: String?) = applyConfigValue("brandingHeader", text)
    fun setFaqEnabled(enabled: Boolean) = applyConfigValue("faqEnabled", enabled.toString())
    fun setFaqs(payload: String?) = applyConfigValue("faqs", payload)
    fun setConfiguredValues(values: String?) = applyConfigValue("configuredValues", values)
    fun getServerToken(): String? = getConfigValue("serverToken")
    fun setServerToken(token: String?) = applyConfigValue("serverToken", token)
    fun setDataSaverEnabled(enabled: Boolean) = applyConfigValue("dataSaverEnabled", enabled.toString())

    /** Exchange sync interval chosen in the settings, as the setting's value text. */
    var syncInterval: String?
        get() = getConfigValue("syncInterval")
        set(value) = applyConfigValue("syncInterval", value)
}
