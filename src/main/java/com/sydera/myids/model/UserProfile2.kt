package com.sydera.myids.model

import android.content.Context
import com.google.gson.Gson
import com.sydera.myids_vvm.app.AppContextHolder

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

    // ---- The account's settings that sign-in (verify info), the organisation check (evaluate org
    // id) and the address assignment store, under their setting keys.

    private fun put(key: String, value: Any?) {
        values[key] = value?.toString()
    }

    fun setOtpTarget(value: String?) = put("otpTarget", value)
    fun setOtpEmail(value: String?) = put("otpEmail", value)
    fun setOtpMobile(value: String?) = put("otpMobile", value)
    fun setOrganizationId(value: String?) = put("organizationId", value)
    fun setAccountType(value: String?) = put("accountType", value)
    fun setCurrencyCode(value: String?) = put("currencyCode", value)
    fun setCurrencySymbol(value: String?) = put("currencySymbol", value)
    fun setOrganizationName(value: String?) = put("organizationName", value)
    fun setMarketCode(value: String?) = put("marketCode", value)
    fun setHostUrl(value: String?) = put("hostUrl", value)
    fun setEmail(value: String?) = put("email", value)
    fun setUserEmail(value: String?) = put("userEmail", value)
    fun setPassword(value: String?) = put("password", value)
    fun setDisableFcmTopicSubscription(value: String?) = put("disableFcmTopicSubscription", value)
    fun setZendeskIdentifierKey(value: String?) = put("zendeskIdentifierKey", value)
    fun setOrgPreferences(value: String?) = put("orgPreferences", value)
    fun setOrgIpAddress(value: String?) = put("orgIpAddress", value)
    fun setPlanDetails(value: String?) = put("planDetails", value)
    fun setIpAddress(value: String?) = put("ipAddress", value)
    fun setAssignmentMessage(value: String?) = put("assignmentMessage", value)
    fun setStunAddress(value: String?) = put("stunAddress", value)
    fun setAdkAddress(value: String?) = put("adkAddress", value)
    fun setEmailOTPEnabled(value: Boolean?) = put("emailOTPEnabled", value)
    fun setCallSettingsDataOnly(value: Boolean?) = put("callSettingsDataOnly", value)
    fun setGdprCompliant(value: Boolean) = put("gdprCompliant", value)
    fun setShowEula(value: Boolean) = put("showEula", value)
    fun setServiceEnabled(value: Boolean) = put("serviceEnabled", value)
    fun setCallSettingsEnabled(value: Boolean) = put("callSettingsEnabled", value)
    fun setDataOnlyCallSettings(value: Boolean) = put("dataOnlyCallSettings", value)
    fun setUbs(value: Boolean) = put("ubs", value)
    fun setIVROtpEnabled(value: Boolean) = put("iVROtpEnabled", value)
    fun setRdvSmsEnabled(value: Boolean) = put("rdvSmsEnabled", value)
    fun setDataOnlyMode(value: Boolean) = put("dataOnlyMode", value)
    fun setUsesSecureConnections(value: Boolean) = put("usesSecureConnections", value)
    fun setEulaRequired(value: Boolean) = put("eulaRequired", value)
    fun setCountryTypeCode(value: Boolean) = put("countryTypeCode", value)
    fun setRegionTypeCode(value: Boolean) = put("regionTypeCode", value)
    fun setAlertReferenceEnabled(value: Boolean) = put("alertReferenceEnabled", value)
    fun setDccUpdated(value: Boolean) = put("dccUpdated", value)
    fun setEditingAllowed(value: Boolean) = put("editingAllowed", value)
    fun setIvrOtpEnabled(value: Boolean) = put("ivrOtpEnabled", value)
    fun setCountDownTimerForOtp(value: Int) = put("countDownTimerForOtp", value)
    fun setOtpCountDownTimer(value: Int) = put("otpCountDownTimer", value)
    fun getEmailOTPEnabled(): Boolean? = getConfigValue("emailOTPEnabled")?.toBoolean()
    fun getCallSettingsDataOnly(): Boolean? = getConfigValue("callSettingsDataOnly")?.toBoolean()
    fun getServedFrom(): String? = getConfigValue("servedFrom")
    fun getAppData(): String? = getConfigValue("appData")
    fun getAccountState(): String? = getConfigValue("accountState")
    fun getIdentityData(): String? = getConfigValue("identityData")
    fun getStunAddress(): String? = getConfigValue("stunAddress")
    fun getAdkAddress(): String? = getConfigValue("adkAddress")
    fun getServerAddress(): String? = getConfigValue("serverAddress")
    fun isEulaAccepted(): Boolean = getConfigValue("eulaAccepted").toBoolean()
    fun isAdminManaged(): Boolean = getConfigValue("adminManaged").toBoolean()
    fun isAlertReferenceAccepted(): Boolean = getConfigValue("alertReferenceAccepted").toBoolean()
    fun isExistingUser(): Boolean = getConfigValue("existingUser").toBoolean()
    fun isDccUpdateAccepted(): Boolean = getConfigValue("dccUpdateAccepted").toBoolean()

    /** Whether the user or the admin has already set the call-settings switch. */
    fun hasCallSettingsEnabledPreference(): Boolean = values.containsKey("callSettingsEnabled")

    fun hasDataOnlyCallSettingsPreference(): Boolean = values.containsKey("dataOnlyCallSettings")

    /** The organisation settings take effect: the ones the organisation left editable stay with the user. */
    fun applyOrgSettings() {
        if (!getConfigValue("editingAllowed").toBoolean()) put("adminManaged", true)
    }

    var userId: String? by values
    var deviceId: String? by values
    var orgId: String? by values
    var userNumber: String? by values
    var deviceNumber: String? by values
    var accountNumber: String? by values
    var deviceNumberFallback: String? by values
    var accountId: String? by values
    var phoneNumber: String? by values

    val hasPin: Boolean
        get() = getConfigValue("hasPin").toBoolean()

    val callRecording: Boolean
        get() = getConfigValue("callRecording").toBoolean()

    fun updateCallRecording(enabled: Boolean) = put("callRecording", enabled)

    /** Keeps the settings as they now stand in the app's preferences ("session", key "userProfile"). */
    fun save() {
        AppContextHolder.getContext()?.getSharedPreferences("session", Context.MODE_PRIVATE)
            ?.edit()?.putString("userProfile", Gson().toJson(values))?.apply()
    }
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
