/*
 * Dials the number resolved for an outgoing call and reports what happens. The callback receives a
 * CallRecord, may add a suffix from callNameOverrides, and dials through the call connector. If
 * connecting fails, or the record has no number, it posts a CallFailureEvent on the default
 * EventBus. After a dial attempt, whether or not it connected, it may update a native contact
 * label when the resolved number differs from the local or typed number.
 */
package com.sydera.myids.datacalls.algo

import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import calling.CallConnector
import calling.RelationshipCallback
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.CallNameOverrides
import com.sydera.myids.model.CallRecord
import com.sydera.myids.model.Identity
import app.events.CallFailureEvent
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * callConnector must be non-null whenever the record has a number. localNumber must be non-null
 * when an override entry exists and the numbers differ.
 */
class RelationshipCallListener(private val callNameOverrides: CallNameOverrides,
                               val number: String,
                               val callConnector: CallConnector?,
                               val callerNumber: String,
                               val fromId: Long, val toId: Long,
                               val identity: Identity,
                               val context: Context?,
                               val localNumber: String?) : RelationshipCallback {
    override fun onRelationshipNumberAvailable(cnum: CallRecord) {
        Logger2.debug("ActionCallService", "onRelationShipNumberAvailable Calling: " + cnum.number + " via " + cnum.via)
        if (cnum.number != null) {
            // The number the algorithm converted (relationship or voicemail number), else the one
            // typed; any suffix reaches only the dialed string, cnum.number stays bare for the
            // alternate-number comparisons below.
            var dialedNumber = cnum.convertedNumber ?: cnum.number
            if (callNameOverrides.hasEntry(number)) {
                callNameOverrides.refresh()
                // Append the configured suffix to the number that is dialed
                callNameOverrides.suffixFor(number)?.let { t ->
                    dialedNumber += t
                }
            }

            // A false return means the call did not connect. The event carries the typed number
            // and the connector's error text.
            if (!callConnector!!.connect(callerNumber, dialedNumber, fromId, toId)) {
                val callFailureEvent = CallFailureEvent()
                callFailureEvent.number = number
                callFailureEvent.errorMessage = callConnector.error
                Logger2.error("ActionCallService", "Call connection failed due to: " + callFailureEvent.message + " && Wifi Only status: " + identity.wifiOnly)
                // For Wi-Fi-only identities the connector error is replaced with resource strings.
                // These become null if no context was given.
                if (identity.wifiOnly) {
                    callFailureEvent.errorMessage = context?.resources?.getString(R.string.wifionly_call_failed_error_message)
                    callFailureEvent.errorTitle = context?.resources?.getString(R.string.wifionly_call_failed_error_message_title)
                }
                // A failure with empty message text is only logged, never posted.
                if (!TextUtils.isEmpty(callFailureEvent.message)) {
                    EventBus.getDefault().post(callFailureEvent)
                }
            }

            // Override entries compare against the local number, other numbers against the typed
            // one.
            if (callNameOverrides.hasEntry(number)) {
                if (!PhoneNumberUtils.compare(localNumber, cnum.number)) {
                    ContactsUtil.updateNativeContactLabel(cnum.number!!, localNumber!!)
                }
            } else if (!PhoneNumberUtils.compare(number, cnum.number)) {
                // Without overrides, the label changes only while vvmSyncFirstTime reports true.
                if (MyIDsApplication.vvmSyncFirstTime()) {
                    ContactsUtil.updateNativeContactLabel(cnum.number!!, number)
                }
            }
        } else {
            // With no resolved number, the unreachable message is always posted, using the
            // application context.
            val callFailureEvent = CallFailureEvent()
            callFailureEvent.number = number
            callFailureEvent.errorMessage = MyIDsApplication.context?.resources?.getString(R.string.call_adk_unreachable)
            EventBus.getDefault().post(callFailureEvent)
        }
    }
}
