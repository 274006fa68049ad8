package com.sydera.myids.model

import android.content.Context
import com.google.gson.Gson
import com.sydera.myids_vvm.app.AppContextHolder

/**
 * The user's own details kept with the session (R.raw.config, "profileDetails"): name, number,
 * the app-lock password, and the dialing state of the relationship (ADK) model.
 */
class ProfileDetails {
    /** Keeps the details as they now stand in the app's preferences ("session", key "profileDetails"). */
    fun save() {
        AppContextHolder.getContext()?.getSharedPreferences("session", Context.MODE_PRIVATE)
            ?.edit()?.putString("profileDetails", Gson().toJson(this))?.apply()
    }

    var name: String? = null
    var userNumber: String? = null
    var password: String? = null
    var passwordHint: String? = null
    var profileId: String? = null
    var extensionsSequentialNumbers: String? = null

    /** Whether the user is a guest: the contact lists then leave favourites as they are. */
    private var callTransfer: Boolean? = false

    fun getCallTransfer(): Boolean? = callTransfer

    /** Whether the user's line is the primary identity; its number is then the dialing prefix. */
    var isIdentityPrimary: Boolean? = false
    var primaryIdentity: Long? = null
    private var privateIdentity: Long? = null

    /** The private identity (number) the relationship service handed out. */
    fun setPrivateIdentity(identity: Long?) {
        privateIdentity = identity
    }

    /** Dialing over the over-dial prefix when no relationship number is found. */
    var isOverDialEnabled: Boolean? = false
    var overDialPrefix: String? = null

    /** The number last dialed over the over-dial path. */
    var lastDialedNumber: String? = null

    /** Whether the new relationship (ADK) model is used; false falls back to the old one. */
    var usesNewModel: Boolean? = true

    /** Whether a call may be handed over to the cellular network on a poor data network. */
    var isHandOverAllowed: Boolean? = false

    /** The app-lock password screen: whether it is on, shown, and the attempts made on it. */
    private var passwordEnabled: Boolean = false
    private var passwordAttempted: Boolean = false
    private var passwordScreenShown: Boolean = false
    var passwordAttempts: Int = 0

    fun isPasswordEnabled(): Boolean = passwordEnabled

    fun setPasswordEnabled(enabled: Boolean) {
        passwordEnabled = enabled
    }

    fun isPasswordAttempted(): Boolean = passwordAttempted

    fun setPasswordAttempted(attempted: Boolean) {
        passwordAttempted = attempted
    }

    fun setPasswordScreenShown(shown: Boolean) {
        passwordScreenShown = shown
    }

    fun resetPasswordAttempts() {
        passwordAttempts = 0
    }

    /** Forgets the number last dialed, before a new dial starts. */
    fun clearDialState() {
        lastDialedNumber = null
    }

    /** Settings state kept with the details: contacts import, Exchange sync, log upload, line options. */
    private var importAllContacts: Boolean = false
    private var exchangeContactsEnabled: Boolean = false
    private var exchangeFoldersSynced: Boolean = false
    private var sipLogUploadEnabled: Boolean = false
    private var callForwardingOnly: Boolean = false
    private var firstTimeConfig: Boolean = false
    private var voicemailGreetingsEnabled: Boolean = false

    fun isImportAllContacts(): Boolean = importAllContacts
    fun setImportAllContacts(enabled: Boolean) { importAllContacts = enabled }
    fun setExchangeContactsEnabled(enabled: Boolean) { exchangeContactsEnabled = enabled }
    fun setExchangeFoldersSynced(synced: Boolean) { exchangeFoldersSynced = synced }
    fun isSipLogUploadEnabled(): Boolean = sipLogUploadEnabled
    fun isCallForwardingOnly(): Boolean = callForwardingOnly
    fun isFirstTimeConfig(): Boolean = firstTimeConfig
    fun isVoicemailGreetingsEnabled(): Boolean = voicemailGreetingsEnabled
}
