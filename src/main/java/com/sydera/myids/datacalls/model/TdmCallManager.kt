/*
 * Places ordinary phone-network calls through the system dialer. makeCall refuses a second call
 * when the profile does not allow several. Where permission checks apply, it saves the call
 * details in fields, registers itself as the pending call and asks for overlay or phone-state
 * permission; resumePendingCall later replays those saved details. placeTdmCall posts a
 * call-started event, builds a tel: URI, starts either the emergency dialer or the telecom
 * service, and then posts an in-call state event.
 */
package com.sydera.myids.datacalls.model

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import calling.CallConnector
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.datacalls.util.PermissionManager
import com.sydera.myids.networkframework.service.receivers.TdmCallReceiver
import com.sydera.myids.util.PhoneNumberFormatter
import events.CallStartedEvent
import events.CallStateEvent
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

class TdmCallManager : CallConnector {
    private val tag: String = "TDMCall"
    private var callerName: String? = null
    private var callerNumber: String? = null
    private var contactId: Long = 0
    /**
     * Only the too-many-calls branch of makeCall sets this. The permission branches return false
     * without touching it, so it keeps whatever it held before.
     */
    private var errorMessage: String = ""

    override val error: String
        get() = errorMessage

    private fun placeTdmCall(callerName: String?, callerNumber: String?, accountId: Long): Boolean {

        Logger2.log(tag, "performTDMCall")
        TdmCallReceiver.setTdmNumber(callerNumber)

        // Name and number must both be non-null here. If either is null, this line throws before
        // any dialing starts.
        var event = CallStartedEvent(callerNumber!!, callerName!!, accountId)
        EventBus.getDefault().post(event)


        var url: String = callerNumber
        // Emergency numbers are dialed as given, and all other numbers are normalized first.
        if (!PhoneNumberFormatter.isEmergencyNumber(callerNumber)) {
            url = DataCallUtils.normalizeNumber(callerNumber)
        }

        // An unescaped # would be read as the start of a URI fragment, so it is percent-encoded:
        // for example, 555#1 becomes tel:555%231.
        if (url.contains("#")) {
            url = url.replace("#", "%23").trim { it <= ' ' }
        }
        val dialUrl = "tel:" + url
        Logger2.e(tag, "performTDMCall url : $dialUrl")

        // This check runs on the processed url, whereas the earlier check ran on the raw number.
        if (PhoneNumberFormatter.isEmergencyNumber(url)) {
            val emergencyDialer = Intent("com.android.phone.EmergencyDialer.DIAL")
            emergencyDialer.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION
            emergencyDialer.data = Uri.parse(dialUrl)

            emergencyDialer.putExtra("ContactID", accountId)
            val context: Context? = MyIDsApplication.context
            if (context != null) {
                PermissionManager.startWithPermission(context, emergencyDialer, "pstnCalling")
            }

        } else {
            val telecomPackage = Intent(Intent.ACTION_CALL)
            telecomPackage.setPackage("com.android.server.telecom")
            telecomPackage.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_NO_USER_ACTION
            telecomPackage.data = Uri.parse(dialUrl)

            telecomPackage.putExtra("ContactID", accountId)

            val context: Context? = MyIDsApplication.context
            if (context != null) {
                PermissionManager.startWithPermission(context, telecomPackage, "pstnCalling")
            }
        }

        // This is posted whichever dialer was chosen, and the method returns true even when no
        // context was available to start the intent.
        var state = CallStateEvent()
        state.setInCall(true)
        EventBus.getDefault().post(state)
        return true
    }

    override fun makeCall(
        callerName: String?,
        callerNumber: String?,
        algoID: Long,
        accountId: Long
    ): Boolean {
        Logger2.log(tag, "makeCall()")
        if (MyIDsApplication.callRegistry().activeCallCount() > 0) {
            // If the session or profile is missing, this throws instead of returning false.
            if (!MyIDsApplication.userSession?.profile?.isMultipleCallsAllowed()!!) {
                errorMessage = MyIDsApplication.context?.getString(R.string.too_many_calls)!!
                return false
            }
        }

        // Overlay permission is checked before phone-state permission. Only the first missing one
        // is requested, and the call is reported as not placed.
        if (MyIDsApplication.isPermissionCheckRequired()) {
            if (!Settings.canDrawOverlays(MyIDsApplication.context)) {
                this.callerName = callerName
                this.callerNumber = callerNumber
                this.contactId = accountId
                MyIDsApplication.setPendingTdmCall(this)
                MyIDsApplication.requestOverlayPermission()
                return false
            } else {
                val context: Context? = MyIDsApplication.context
                if (context != null && ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_DENIED
                ) {
                    this.callerName = callerName
                    this.callerNumber = callerNumber
                    this.contactId = accountId
                    MyIDsApplication.setPendingTdmCall(this)
                    MyIDsApplication.requestPhoneStatePermission()
                    return false
                }
            }
        }
        return placeTdmCall(callerName, callerNumber, accountId)
    }

    /**
     * This relies on makeCall having stored the name, number and contact id. It clears the pending
     * slot before dialing with those values.
     */
    fun resumePendingCall() {
        MyIDsApplication.setPendingTdmCall(null)
        placeTdmCall(callerName, callerNumber, contactId)
    }
}
