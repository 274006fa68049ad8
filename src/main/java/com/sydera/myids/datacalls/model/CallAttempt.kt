package com.sydera.myids.datacalls.model

import android.Manifest
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import androidx.core.content.ContextCompat
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.corevoip.sip.SipAccountManager
import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.datacalls.algo.AlgorithmStore
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.network.NetworkBindHelper
import calling.CallConnector
import org.pjsip.core.main.SipCore

class CallAttempt : CallConnector {

    private var pendingNumber: String? = null
    private var pendingIdentity: String? = null
    private var pendingContactId: Long = 0

    /**
     * Error message from the last failed placeCall
     */
    override var error: String = ""
        private set

    /**
     * Used to determine which permissions we are missing.  Assumes in a pending call that
     * a permission is what is missing to attempt placing the call.
     *
     * @return Message indicating the missing permissions
     */
    private fun buildPermissionMessage(): String {
        val app = MyIDsApplication
        val context = app.context

        val permissions = ArrayList<String>()
        var message: String

        // RECORD_AUDIO is listed only when the profile disallows it and the OS reports it denied.
        // The !! throws if there is no session or profile.
        if (
                !app.userSession?.getProfile()?.isRecordAudioAllowed()!! &&
                app.context?.let {
                    ContextCompat.checkSelfPermission(
                            it,
                            Manifest.permission.RECORD_AUDIO
                    )
                } == PackageManager.PERMISSION_DENIED
        ) {
            permissions.add(Manifest.permission.RECORD_AUDIO)
        }

        if (
                !app.userSession?.getProfile()?.isRecordAudioAllowed()!! &&
                app.isLocationEnabled()
        ) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
        }

        // With both permissions listed, the combined message is used.
        if (permissions.size == 2) {
            message = String.format(
                    context?.getResources()?.getString(R.string.audioplus_perm_check)!!,
                    context.getResources()?.getString(R.string.alert)
            )
        } else {
            // With only one entry, the audio message is chosen if audio is missing. Otherwise the
            // location message is used, even when nothing was listed.
            if (
                    !app.userSession?.getProfile()?.isRecordAudioAllowed()!! &&
                    app.context?.let {
                        ContextCompat.checkSelfPermission(
                                it,
                                Manifest.permission.RECORD_AUDIO
                        )
                    } == PackageManager.PERMISSION_DENIED
            ) {
                message = String.format(
                        context?.getResources()?.getString(R.string.audio_perm_check)!!,
                        context.getResources()?.getString(R.string.alert)
                )
            } else {
                message = String.format(
                        context?.getResources()?.getString(R.string.location_perm_check)!!,
                        context.getResources().getString(R.string.alert)
                )
            }
        }

        return message
    }

    /**
     * Place a call from known information about a call that needs to go out
     *
     * @param caller Caller (not used)
     * @param number Number to call
     * @param id Row ID of the caller identity
     * @param contactId Contact ID passed on with the call
     * @return True if the call was placed right away
     */
    override fun placeCall(
        caller: String?,
        number: String?,
        id: Long,
        contactId: Long
    ): Boolean {
        // The "MO" algorithm is selected again before every placement.
        AlgorithmStore.select("MO")

        var callError: String? = null

        val app = MyIDsApplication
        val profile = app.userSession?.getProfile()

        val context = app.context

        var isPending = false

        var identity: Identity? = null

        try {
            identity = Identity()
            // An unknown row id returns false and leaves error as it was.
            if (identity.load(id)) {
                var connectivityType = ConnectivityReceiver.getConnectivityStatus(context)

                // Checks run in this order and the first match wins. Being offline beats presence,
                // WiFi, SIP and E911, and permissions are looked at only after all of them pass.
                when {
                    /* User is offline */
                    connectivityType == ConnectivityReceiver.NOT_CONNECTED ->
                        callError =
                        if (identity.wifiOnly)
                            context?.getResources()?.getString(R.string.wifionly_call_failed_error_message)!!
                        else
                            context?.getResources()?.getString(R.string.network_unreachable)!!

                    /* User has activated one of presence options */
                    app.userSession?.getProfile()?.isDndEnabled() == true ||
                            app.userSession?.getProfile()?.isAwayEnabled() == true ||
                            app.userSession?.getProfile()?.isBusyEnabled() == true ->
                        callError = context?.getResources()?.getString(R.string.call_declined)!!

                    /* WiFi calling is allowed or this identity is WiFi only, and the device is not on WiFi */
                    (profile?.isWifiCallingAllowed() == true || identity.wifiOnly) && connectivityType != ConnectivityManager.TYPE_WIFI ->
                        callError = context?.getResources()?.getString(R.string.wifi_only_call)!!

                    /* SIP account is not registered and the cellular network may not be used */
                    (SipAccountManager.state != SipCore.STATE_REGISTERED
                            && !NetworkBindHelper.getInstance()!!.isAllowedToUseCellularNetwork(context)) -> {
                                // The value 404 here selects the server-upgraded message instead
                                // of the unreachable one.
                                if (SipAccountManager.registrationStatus == 404)
                                    callError = context?.getResources()?.getString(R.string.sip_server_upgraded)!!
                                else
                                    callError = context?.getResources()?.getString(R.string.call_adk_unreachable)!!
                    }

                    /* User is not signed up to E911 */
                    profile?.isE911Enabled() == true && identity.e911Status != 1 ->
                            callError = context?.getResources()?.getString(R.string.e911_service)!!
                    else -> if (
                        app.context?.let {
                            // The call goes out at once only when audio is not denied, location is
                            // not enabled and no call is in progress.
                            ContextCompat.checkSelfPermission(
                                    it,
                                    Manifest.permission.RECORD_AUDIO
                            )
                        } != PackageManager.PERMISSION_DENIED &&
                        !app.isLocationEnabled() &&
                        (!app.isCallInProgress())
                    ) {
                        SipCallManager.makeCall(number, identity.number, contactId)

                        // The method returns true only on this path.
                        isPending = true

                    } else {

                        // Keep the call until resumePendingCall is invoked
                        pendingNumber = number
                        // Otherwise the details are stored and this attempt becomes the app's
                        // pending callback. An ongoing call is hung up, and if there is none the
                        // dialing flag is cleared.
                        pendingIdentity = identity.number
                        pendingContactId = contactId

                        app.setPendingCallback(this)

                        if (app.isCallInProgress())
                            app.hangUp()
                        else
                            app.setDialing(false)
                    }
                }

                // The error is replaced only when a check failed, so a successful attempt keeps
                // the previous message.
                callError?.let { this.error = it }
            }
        } catch (exception: Exception) {
            // Fall through
        } finally {
            // Any exception is swallowed, and isPending stays false unless makeCall already
            // returned. The identity is closed on every path.
            identity?.close()
        }

        return isPending
    }

    fun resumePendingCall() {
        var app = MyIDsApplication

        // The callback is cleared before dialing. The pending fields are kept, so a second call to
        // this method dials the same number again.
        app.setPendingCallback(null)

        SipCallManager.makeCall(
                pendingNumber,
                pendingIdentity,
                pendingContactId
        )
    }
}
