package com.sydera.myids.model

import android.content.Context
import com.google.gson.Gson
import com.sydera.myids_vvm.app.AppContextHolder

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

    /** The user's Exchange (directory) account name; replaces the identity's name on its own contacts. */
    var exchangeId: String? = null

    /** When contacts were last synced, in epoch milliseconds as text; null before the first sync. */
    var lastSync: String? = null

    /** Text of the overview line (the device's address when set by the back processor). */
    var overviewText: String? = null

    /** The FAQ payload (FaqList.toPayload); empty to fall back to the built-in FAQs. */
    var faqs: String? = null

    /** The tokens the EMM handed out at authorization; status 0 once it answered. */
    var accessToken: String? = null
    var refreshToken: String? = null
    var status: Int = 0

    /** The call log shows missed calls only. */
    private var missedCallsOnly: Boolean = false

    fun isMissedCallsOnly(): Boolean = missedCallsOnly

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
    private var enabled: Boolean = true
    private var allowedIdentityCount: Int = 1
    /** Whether contact lists show only the favourites unless all contacts are asked for. */
    private var contactsAccess: Boolean = false

    fun hasContactsAccess(): Boolean = contactsAccess

    /** Index of the directory server in use; moves on when a server does not answer. */
    private var failoverIndex: Int = 0

    fun getFailoverIndex(): Int = failoverIndex

    fun setFailoverIndex(index: Int) {
        failoverIndex = index
    }

    /** Whether the contacts' call-back action is withheld from this user. */
    private var callbackDisabled: Boolean = false

    fun isCallbackDisabled(): Boolean = callbackDisabled

    fun isEmmConfigured(): Boolean = emmConfigured

    fun setEmmConfigured(configured: Boolean) {
        emmConfigured = configured
    }

    /** Off once the user has refused the startup permissions. */
    fun isEnabled(): Boolean = enabled

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    /** How many identities (lines) the user may have. */
    fun getAllowedIdentityCount(): Int = allowedIdentityCount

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

    // ---- The user's sign-in, device and server values that the onboarding steps and the REST
    // clients read and write (verify, find user, password, identity, SLS numbers, device update).

    var userId: String? = null
    var userName: String? = null
    var username: String? = null
    var password: String? = null
    var token: String? = null
    var sipPassword: String? = null
    var deviceId: String? = null
    var accountId: String? = null
    var primaryId: String? = null
    var secondaryId: String? = null
    var subscriberId: String? = null
    var domain: String? = null
    var orgAddress: String? = null
    var displayName: String? = null
    var deviceIdentifier: String? = null
    var accessCode: String? = null
    var forceWifi: Boolean? = null
    var rowId: Long = -1
    var serverIndex: Int = 0

    /** Names of the apps allowed to sign in ("," separated) and the lowest client version allowed. */
    var allowedAppNames: String? = null
    var minimumVersion: String? = null
    var minClientVersion: String? = null

    /** Set when the last verify failed on the server's certificate. */
    var sslCertEnabled: Boolean = false
    var isAccountSuspended: Boolean = false
    var inboundMinutes: Boolean = false

    private var verified: Boolean = false
    private var defaultProfile: Boolean = false
    private var verifiedAt: String? = null
    private var modernAuth: Boolean = false
    private var gcmEnabled: Boolean = false
    private var relationshipEnabled: Boolean = false
    private var relationshipNumberSupported: Boolean = false
    private var sipUsername: String? = null
    private var sipDomain: String? = null
    private var serverId: String? = null
    private var primaryFallbackId: String? = null
    private var secondaryFallbackId: String? = null
    private var orbicId: String? = null
    private var orbicDeviceToken: String? = null
    private var deviceDataUuid: String? = null
    private var pwdCountryIsoCode: String? = null
    private var pwdStatus: String? = null
    private var logoff: Boolean = false
    private var pbAuthPage: Boolean = false
    private var pbAuthPageDefault: Boolean = false
    private var mtlsGetInterval: Int = 1
    private var mtlsGetIntervalDefault: Int = 1
    private var resStatus: Boolean = false
    private var registerStatus: Boolean = false
    private var registerStatusDefault: Boolean = false
    private var mtlsBaseUrl: String? = null
    private var mtlsUrl: String? = null

    fun isVerified(): Boolean = verified

    /** Marks the profile verified (or not); time is when, null for now. */
    fun setVerified(verified: Boolean, time: String?) {
        this.verified = verified
        verifiedAt = time ?: System.currentTimeMillis().toString()
    }

    fun isDefaultProfile(): Boolean = defaultProfile

    val isExchangeModernAuth: Boolean
        get() = modernAuth

    fun setExchangeModernAuth(modernAuth: Boolean) {
        this.modernAuth = modernAuth
    }

    fun isGcmEnabled(): Boolean = gcmEnabled

    private var fcmToken: String? = null

    fun gcmToken(): String? = fcmToken


    fun isRelationshipEnabled(): Boolean = relationshipEnabled

    fun isRelationshipNumberSupported(): Boolean = relationshipNumberSupported

    fun getSipUsername(): String? = sipUsername

    fun getSipDomain(): String? = sipDomain

    fun getServerId(): String? = serverId

    fun setServerId(id: String?) {
        serverId = id
    }

    fun getPrimaryFallbackId(): String? = primaryFallbackId

    fun getSecondaryFallbackId(): String? = secondaryFallbackId

    fun getOrbicId(): String? = orbicId

    fun getOrbicDeviceToken(): String? = orbicDeviceToken

    fun getDeviceDataUuid(): String? = deviceDataUuid

    fun getPwdCountryIsoCode(): String? = pwdCountryIsoCode

    fun setPwdStatus(status: String?) {
        pwdStatus = status
    }

    fun setLogoff(logoff: Boolean) {
        this.logoff = logoff
    }

    fun setPbAuthPage(page: Boolean) {
        pbAuthPage = page
    }

    fun setPbAuthPageDefault(page: Boolean) {
        pbAuthPageDefault = page
    }

    fun setMtlsGetInterval(interval: Int) {
        mtlsGetInterval = interval
    }

    fun setMtlsGetIntervalDefault(interval: Int) {
        mtlsGetIntervalDefault = interval
    }

    fun setResStatus(status: Boolean) {
        resStatus = status
    }

    fun setRegisterStatus(status: Boolean) {
        registerStatus = status
    }

    fun setRegisterStatusDefault(status: Boolean) {
        registerStatusDefault = status
    }

    fun setMtlsBaseUrl(url: String) {
        mtlsBaseUrl = url
    }

    fun setMtlsUrl(url: String) {
        mtlsUrl = url
    }

    /** Keeps the profile as it now stands in the app's preferences ("session", key "profile"). */
    fun save() {
        AppContextHolder.getContext()?.getSharedPreferences("session", Context.MODE_PRIVATE)
            ?.edit()?.putString("profile", Gson().toJson(this))?.apply()
    }
    /** Set when the screen went off while locking applies; cleared once the screen is on again. */
    private var pendingLock: Boolean = false

    fun setPendingLock(pending: Boolean) {
        pendingLock = pending
    }

    /** A lock is pending, so the line is handed back to its contact source when the screen is on. */
    fun needsRelease(): Boolean = pendingLock

    /** The password screen is due (LockScreenController shows it when a password is set). */
    fun isPasswordRequired(): Boolean = pendingLock
    /** Branding of the About screen: the profile image file and the organisation's social links. */
    private var profileImagePath: String? = null
    private var branded: Boolean = false
    private var linkFacebook: String? = null
    private var linkTwitter: String? = null
    private var linkYouTube: String? = null
    private var linkLinkedIn: String? = null

    fun imagePath(): String? = profileImagePath
    fun isBranded(): Boolean = branded
    fun facebookLink(): String? = linkFacebook
    fun twitterLink(): String? = linkTwitter
    fun youTubeLink(): String? = linkYouTube
    fun linkedInLink(): String? = linkLinkedIn
    fun exchangeModernAuth(): Int = if (modernAuth) 1 else 0

    /** The organisation the user belongs to (id and name), and what its lines may do. */
    var organizationId: String? = null
    var accountNumber: String? = null
    var orgName: String? = null
    var isVvmActive: Boolean = false
    var isSmsOnly: Boolean = false
    var isSmsCapable: Boolean = false
    private var unreadCount: Int = 0
    private var syncComplete: Boolean = false

    fun getUnreadCount(): Int = unreadCount
    fun updateUnreadCount(count: Int) { unreadCount = count }
    fun isSyncComplete(): Boolean = syncComplete
    fun setSyncComplete(complete: Boolean) { syncComplete = complete }
}
