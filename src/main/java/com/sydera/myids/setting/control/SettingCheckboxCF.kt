/*
 * Drives the call-forwarding checkbox row of the settings screen and keeps its checked state and
 * sub-label in step with the identity's forwarding number on the server. A tap on the row or a
 * check of the box opens a dialog; a saved number is validated, stored in the app settings and the
 * registry, and sent by setCallForwarding on a background coroutine, while unchecking sends an
 * empty number to clear forwarding. Replies arrive by two routes: setCallForwarding applies the
 * direct API result on the main thread and updates the identity row, and CallForwardReceiver,
 * registered with EventBus while the view is attached, applies CallForwardingResponse events. The
 * flag mServiceCallActive is shared by the save path and the receiver to mark a request in flight.
 * Results that turn forwarding on also switch the Do Not Disturb row off and blank the
 * availability sub-label.
 */
package com.sydera.myids.setting.control

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Toast
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.getSLSCallForwardingNumber.GetSlsCallForwardingClient
import com.sydera.myids.network.isNetworkConnected
import com.sydera.myids.network.setting_client.SettingApiClient
import com.sydera.myids.setting.SettingActivity
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.setting.SettingUtil
import com.sydera.myids.setting.SettingsRegistry
import com.sydera.myids.setting.control.base.CheckableView
import com.sydera.myids.setting.control.base.SettingSelectSubLabel
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.PhoneNumberFormatter
import com.sydera.myids.util.TypeUtils
import com.sydera.myids_vvm.sms.ConnectivityHelper
import app.events.CallForwardingResponse
import callforwarding.CallForwardingData
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Controls a checkbox widget used for configuring call forwarding.
 */
class SettingCheckboxCF(
    context: Context?,
    id: SettingItem?,
    labelRsrcId: Int,
    subLabelRsrcId: Int
) : CheckableView(context!!, id, labelRsrcId, subLabelRsrcId) {

    /**
     * Set by the save path when a request is sent, and read by CallForwardReceiver: while it is
     * false, an event without a forwarding number just unchecks the box; while it is true, such an
     * event starts a follow-up lookup through callSlsForwardingNumber. The receiver resets it
     * after handling a success event that is not a disable.
     */
    private var mServiceCallActive = false
    /**
     * Created in onAttachedToWindow and closed and cleared in onDetachedFromWindow, so EventBus
     * delivers call-forwarding events to this row only while it is attached.
     */
    private var mMsgHandler: CallForwardReceiver? = null
    /**
     * Parent job of scope; setCallForwarding runs its request on Dispatchers.Default and switches
     * to Dispatchers.Main before touching views or showing toasts.
     */
    private val job = Job()
    val scope = CoroutineScope(Dispatchers.Default + job)



    /**
     * Asks the SLS service for the forwarding number, sending the device number, the identity's
     * SIP password and the identity's own number; no request is made if any of the three is null.
     * The value returned by the client call is not read here.
     */
    private fun callSlsForwardingNumber(deviceNumber:String?) {
        // The identity is read on the calling thread before the coroutine starts; only its fields
        // are used inside.
        val identity = mSettingActivity.getIdentity()
        scope.launch {
            val password = identity.sipPassword
            if (password != null) {
                val number = deviceNumber
                val forwardingNumber = identity.number
                if (forwardingNumber != null && number != null) {
                    val client = GetSlsCallForwardingClient()
                    client.getSlsCallForwardingNumber(
                        number,
                        password,
                        forwardingNumber
                    )


                }
            }
        }
    }

    /**
     * Row-tap handler installed by setupClickListener, so a tap edits the number instead of
     * toggling the box. Passing false for both flags means the dialog pre-fills the stored number
     * when the box is already checked, and cancelling turns the setting off only if no number is
     * stored.
     */
    private fun onCheckboxClicked(view: View) {
        if (!ConnectivityHelper.isNetworkAvailable()) {
            Logger2.info(TAG, "There is no internet connection")
            Toast.makeText(
                mSettingActivity,
                R.string.setting_network_not_available,
                Toast.LENGTH_SHORT).show()
            return
        }
         Logger2.info(TAG, "Display CallForwarding Alert Dialog")
        showForwardingNumberDialog(mSettingActivity, mSettingActivity.getIdentity(), false, false)
    }

    /**
     * Listener on the inner checkbox, attached at the end of applySettingValue. Each branch that
     * needs the network and finds none puts the box back to its previous state before returning.
     * Checking with no forwarded number opens a blank dialog with both flags true, so cancelling
     * unchecks the box again.
     */
    private fun onCheckChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val identity = mSettingActivity.getIdentity()

        Logger2.info(TAG, "CallForwarding Number check: $isChecked")
        if (isChecked) {
            if (!ConnectivityHelper.isNetworkAvailable()) {
                Logger2.info(TAG, "There is no internet connection")
                Toast.makeText(
                    mSettingActivity,
                    R.string.setting_network_not_available,
                    Toast.LENGTH_SHORT).show()
                buttonView.isChecked = false
                return
            }
            // A null or empty forwarded number means there is no number to forward to yet, so one
            // must be collected first.
            if (mSettingActivity.getIdentity().forwardedNumber == null ||
                mSettingActivity.getIdentity().forwardedNumber.equals("", ignoreCase = true)) {
                Logger2.info(TAG, "CallForwarding Number is empty/null")
                showForwardingNumberDialog(mSettingActivity, identity, true, true)
            } else {
                 // With a number already on the identity, the box stays checked and only the Do
                 // Not Disturb row is switched off; the view registered for IdentityDoNotDisturb
                 // has to be a CheckBoxDNDForCalls for the cast to succeed.
                 Logger2.info(TAG, "CallForwarding Number is already existed, not allowing to set")
                val dndView = mSettingActivity.findSettingView(
                    SettingItem.IdentityDoNotDisturb) as CheckBoxDNDForCalls
                dndView.setChecked(false)
            }
        } else {
            if (!ConnectivityHelper.isNetworkAvailable()) {
                Logger2.info(TAG, "There is no internet connection")
                Toast.makeText(
                    mSettingActivity,
                    R.string.setting_network_not_available,
                    Toast.LENGTH_SHORT).show()
                buttonView.isChecked = true
                return
            }
            // Unchecking with no number needs no server call; otherwise the empty string tells
            // setCallForwarding to clear the forward.
            if (mSettingActivity.getIdentity().forwardedNumber == null ||
                mSettingActivity.getIdentity().forwardedNumber.equals("", ignoreCase = true)) {
                Logger2.info(TAG, "CallForwarding Number is is empty")
            } else {
                Logger2.info(TAG, "CallForwarding Number setting as null")
                setCallForwarding("")
            }
        }
    }

    /**
     * Builds a non-cancelable dialog with one phone-number field; checkCheckbox records that the
     * box was just checked, so cancel must undo it, and forceEnabled forces a blank field. The
     * field is pre-filled from the registry's stored forward number only when the box is checked,
     * forceEnabled is false and that number is non-empty: a row tap on a checked box with
     * "+15550100" stored shows that number, while a first check of an empty box shows nothing.
     */
    private fun showForwardingNumberDialog(
        activity: SettingActivity, identity: Identity, checkCheckbox: Boolean,
        forceEnabled: Boolean) {
        val inflater = activity.layoutInflater
        val forwardingView = inflater.inflate(
            R.layout.settings_dialog_forwarding_number, null)
        val dialogBuilder = AlertDialog.Builder(activity)
        dialogBuilder.setView(forwardingView)
        val phoneNumView =
            forwardingView.findViewById<View>(R.id.setting_dialog_phone) as EditText
        val phoneNumValue = SettingsRegistry.getValue(
            SettingItem.IdentityCallForwardNumber, identity)
        Logger2.info(TAG, "Phone Number: $phoneNumValue" +
                        "Identity Number: ${identity.number}" +
                        "CallForwarding Checkbox status" + mCheckbox.isChecked)
        if (mCheckbox.isChecked && !forceEnabled && !TextUtils.isEmpty(
                phoneNumValue)) {
            phoneNumValue!!.startsWith("+")
            phoneNumView.setText(phoneNumValue)
        }
        // With cancelable off, back presses and outside taps do not close the dialog; Save or
        // Cancel decides the checkbox state.
        dialogBuilder.setCancelable(false)
            .setPositiveButton(R.string.settings_save) { dialogInterface, which -> onForwardingNumberSaved(
                    phoneNumView, activity, identity, checkCheckbox,
                    dialogInterface, which) }
            .setNegativeButton(R.string.settings_cancel) { dialogInterface, which -> onForwardingDialogCancelled(
                    checkCheckbox, dialogInterface, which)
            }
        dialogBuilder.create().show()
    }

    /**
     * Validates the typed number and, if it passes, stores and sends it. Each failed check shows a
     * toast, opens a fresh dialog with the same checkCheckbox flag and forceEnabled false, and
     * returns before dismiss; the new field shows the stored number, not the rejected input, when
     * the box is checked. An empty field turns the setting off and then falls through to the
     * store-and-send steps with an empty number, which clears forwarding.
     */
    private fun onForwardingNumberSaved(
        nameView: EditText,
        activity: SettingActivity,
        i: Identity,
        checkCheckbox: Boolean,
        dialogInterface: DialogInterface,
        j: Int) {
        var registerPhoneNumber = nameView.text.toString()
        if (TextUtils.isEmpty(registerPhoneNumber)) {
            Logger2.info(TAG, "Forwarding number cleared")
            mSettingActivity.updateSetting(
                SettingItem.IdentityCallForwarding, false)
            mCheckbox.isChecked = false
        } else {
            // Normalisation runs before every comparison below, so the checks see the same form
            // that is later stored and sent.
            registerPhoneNumber = DataCallUtils.normalizeNumber(registerPhoneNumber)
            if (!DataCallUtils.isValidNumber(registerPhoneNumber)) {
                Logger2.info(TAG, "CInput Number is invalid")
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.not_a_valid_phone_number),
                    Toast.LENGTH_SHORT).show()
                showForwardingNumberDialog(activity, i, checkCheckbox, false)
                return
            }
            // replace removes every "+" before comparing, so an input normalised to "+15550100" is
            // rejected when the device number is stored as "15550100".
            if (registerPhoneNumber.replace(
                    "+",
                    "") == MyIDsApplication.settings.getDeviceNumber()) {
                Logger2.info(TAG, "CInput Number and Device number both are same")
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.callforwading_same_device_number),
                    Toast.LENGTH_SHORT).show()
                showForwardingNumberDialog(activity, i, checkCheckbox, false)
                return
            }
            // Same comparison against this identity's own number, so a line cannot be forwarded to
            // itself; the message is formatted with the app name.
            if (registerPhoneNumber.replace(
                    "+",
                    "") == mSettingActivity.getIdentity().number) {
                Logger2.info(TAG, "CInput Number and Identity number are same")
                val message = resources.
                getString(R.string.callforwading_same_Multiline_number)
                val formatted_message = String.format(message, resources.
                getString(R.string.app_name))
                Toast.makeText(activity, formatted_message, Toast.LENGTH_SHORT).show()
                showForwardingNumberDialog(activity, i, checkCheckbox, false)
                return
            }
            // Two separate extension checks share one error message, and both must pass.
            if (!AppUtils.hasValidExtension(registerPhoneNumber)) {
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.extension_invalid_phone_number),
                    Toast.LENGTH_SHORT).show()
                showForwardingNumberDialog(activity, i, checkCheckbox, false)
                return
            }
            if (!AppUtils.isValidExtensionLength(registerPhoneNumber)) {
                Toast.makeText(
                    activity,
                    activity.resources.getString(R.string.extension_invalid_phone_number),
                    Toast.LENGTH_SHORT).show()
                showForwardingNumberDialog(activity, i, checkCheckbox, false)
                return
            }
        }
        // Reached with either a validated number or an empty one. The number is written to the app
        // settings and the registry before the network check, so it is kept locally even when the
        // request cannot be sent.
        var emptyPhoneNumber = false
        MyIDsApplication.settings.setForwardingNumber(registerPhoneNumber)
        SettingsRegistry.setValue(SettingItem.IdentityCallForwardNumber,
                                                   i, registerPhoneNumber)
        if (ConnectivityHelper.isNetworkAvailable()) {
            // Marks a request in flight for CallForwardReceiver, which uses it to decide whether
            // an event without a number needs a follow-up lookup.
            mServiceCallActive = true
            if (TextUtils.isEmpty(registerPhoneNumber)) {
                emptyPhoneNumber = true
            }
            Toast.makeText(
                activity,
                if (emptyPhoneNumber) R.string.setting_forwarding_number_cleared else R.string.setting_forwarding_number_set,
                Toast.LENGTH_SHORT).show()
            setCallForwarding(registerPhoneNumber)
        } else {
            // Offline: the number stays stored, but the setting and the box are turned off.
            mSettingActivity.updateSetting(
                SettingItem.IdentityCallForwarding,false)
            Toast.makeText(
                mSettingActivity,
                R.string.setting_network_not_available,
                Toast.LENGTH_SHORT).show()
            mCheckbox.isChecked =false
        }
        // The registry keeps the checkbox state as the text "true" or "false", the form
        // applySettingValue parses.
        SettingsRegistry.setValue(
            SettingItem.IdentityCallForwarding,
            i, mCheckbox.isChecked.toString())
        dialogInterface.dismiss()
    }

    /**
     * With checkCheckbox true the box was checked just before the dialog opened, so cancel
     * unchecks it and turns the setting off. From a row tap the box is left as it is, and the
     * setting is turned off only when no number is stored.
     */
    private fun onForwardingDialogCancelled(
        checkCheckbox: Boolean, dialogInterface: DialogInterface, i: Int) {
        if (checkCheckbox) {
            mCheckbox.isChecked = false
            mSettingActivity.updateSetting(
                SettingItem.IdentityCallForwarding,false)
        } else {
            val number =
                SettingsRegistry.getValue(
                    SettingItem.IdentityCallForwardNumber,
                    mSettingActivity.getIdentity())
            if (TextUtils.isEmpty(number)) {
                mSettingActivity.updateSetting(
                    SettingItem.IdentityCallForwarding,false)
            }
        }
        dialogInterface.cancel()
    }

    /**
     * Sends number as the forward target for the current identity, with null or empty meaning
     * clear, then applies the reply on the main thread. Identity fields are captured before
     * launch, and a missing SIP password is sent as an empty string. If the identity number or the
     * device number is null, no request is made and the null response ends in the failure log.
     */
    private fun setCallForwarding(number: String?) {
        val identity = mSettingActivity.getIdentity()
        Logger2.v(TAG, "setCallForwarding(" + identity.name + " , " + number + ")")
        val password = identity.sipPassword ?: ""
        val forwardingNumber = identity.number
        scope.launch {
            // Connectivity is checked again inside the coroutine because the network can drop
            // after the caller's check; the toast has to be shown through the Main dispatcher.
            if (!isNetworkConnected()) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(
                        mSettingActivity,
                        "Please Check Internet connection",
                        Toast.LENGTH_LONG).show()
                }
                return@launch
            }
            val deviceNumber = MyIDsApplication.settings.getDeviceNumber()
            val response: ApiResult<CallForwardingData>? =
                if (forwardingNumber != null && deviceNumber != null) {
                    val client = SettingApiClient()
                    val forwardMultiLineNumber = number ?: ""
                    client.getSlsForwarding(
                        deviceNumber, password, forwardingNumber, forwardMultiLineNumber)
                } else {
                    null
                }
            withContext(Dispatchers.Main) {
                // Only an ApiResult with status SUCCESS is applied; anything else, including a
                // null response, is only logged.
                if (response?.status == ApiResult.ResultStatus.SUCCESS) {
                    val responseValue = response.data
                    var doSync = false
                    // The reply is completed before use: marked active, callDivert copied as text,
                    // and number set to the identity's own number.
                    responseValue!!.callForwardingActive = true
                    responseValue.callDivertValue = responseValue.callDivert.toString()
                     responseValue.number = forwardingNumber
                    // activeCallDivert decides whether the local identity row is updated: a value
                    // below zero, such as the -1 given as default, only sets doSync on the reply,
                    // while a value such as "1" leads to the row for this identity's number being
                    // rewritten.
                    val valueOfActiveCallDivert = TypeUtils.parseIntOrDefault(
                        responseValue.activeCallDivert!!,
                        -1)
                    if (valueOfActiveCallDivert < 0) {
                        doSync = true
                        responseValue.doSync = doSync
                    } else {
                        // A fresh Identity is looked up by number instead of using the activity's
                        // instance. An empty request number clears callForward and forwardedNumber
                        // on that row, a non-empty one sets them, and a null number leaves the row
                        // untouched.
                        val identity = Identity()
                        if (number != null) {
                            if (number.isEmpty()) {
                                responseValue.callForwardingActive = false
                                if (identity.query("number=?", arrayOf(forwardingNumber),
                                        null)
                                ) {
                                    identity.close()
                                    identity.callForward = false
                                    identity.forwardedNumber = null
                                    identity.save(identity.rowId)
                                }
                            } else if (identity.query("number=?", arrayOf(forwardingNumber),
                                    null)
                            ) {
                                identity.close()
                                identity.callForward = true
                                identity.forwardedNumber = number
                                identity.save(identity.rowId)
                            }
                        }
                        identity.close()
                    }
                    // Apart from the ApiResult status, the reply's own status must equal "Success"
                    // ignoring case, and the reply must not be a timeout, before the UI is
                    // updated.
                    val responseStatus = responseValue.status
                    if (responseStatus != null && responseStatus.compareTo(
                            "Success", ignoreCase = true) == 0 &&
                        !responseValue.isTimeout()!!
                    ) {
                        var subLabelText = ""
                        if (responseValue.shouldNotify()!!) {
                            Toast.makeText(
                                mSettingActivity,
                                R.string.setting_call_forward_success,
                                Toast.LENGTH_SHORT).show()
                        }
                        val activityIdentity = mSettingActivity.getIdentity()
                        // The checkbox follows the activity's identity state (reloaded, as the row
                        // was updated above), not the value that was requested.
                        activityIdentity.load(activityIdentity.rowId)
                        val callForwarding = activityIdentity.callForward
                        mCheckbox.isChecked = callForwarding

                        // The forwarding number reported in the reply replaces the one the save
                        // path stored in app settings.
                        MyIDsApplication.settings
                            .forwardingNumber = responseValue.forwardingNumber

                        Logger2.info(TAG, "Identity callForwarding state: $callForwarding")

                        // Forwarding on: the sub-label shows the formatted forwarded number, Do
                        // Not Disturb is switched off on its row and through SettingUtil, and the
                        // availability sub-label is blanked. Forwarding off with DND also off
                        // restores the always-available text, and this row's sub-label stays
                        // empty.
                        if (callForwarding) {
                            subLabelText = mSettingActivity.resources.getString(R.string.forward_calls_to)
                            subLabelText +=
                                PhoneNumberFormatter.format(mSettingActivity.getIdentity().forwardedNumber)
                            if (mSettingActivity.getIdentity().doNotDisturb) {
                                val spv =
                                    mSettingActivity.findSettingView(SettingItem.IdentityDoNotDisturb)
                                if (spv is CheckBoxDNDForCalls) spv.setChecked(false)
                                SettingUtil.setDoNotDisturb(mSettingActivity, false)
                            }
                            val avail =
                                mSettingActivity.findSettingView(SettingItem.IdentityAvailability)
                            if (avail is SettingSelectSubLabel) avail.setSubLabel("")
                        } else if (!mSettingActivity.getIdentity().callForward
                            && !mSettingActivity.getIdentity().doNotDisturb
                        ) {
                            val avail =
                                mSettingActivity.findSettingView(SettingItem.IdentityAvailability)
                            if (avail is SettingSelectSubLabel) {
                                avail.setSubLabel(
                                    MyIDsApplication.context?.resources?.getString(
                                        R.string.schedule_always_available))
                            }
                        }
                        setSubLabelText(subLabelText)
                    } else {
                        // A timeout that should be reported restores the box from the identity's
                        // stored callForward flag and shows a failure toast; a non-success status
                        // without a timeout changes nothing on screen.
                        val timeout = responseValue.isTimeout()!!
                        if (timeout && responseValue.shouldNotify()!!) {
                            Logger2.info(TAG, "Setting CallForward number responce is timeout")
                            val activityIdentity = mSettingActivity.getIdentity()
                            val callForwarding = activityIdentity.callForward
                            // setChecked is called only if the view found for
                            // IdentityCallForwarding is a SettingCheckboxCF.
                            val cfb =
                                mSettingActivity.findSettingView(SettingItem.IdentityCallForwarding)
                            if (cfb is SettingCheckboxCF) {
                                cfb.setChecked(callForwarding)
                            }
                            Toast.makeText(
                                mSettingActivity,
                                R.string.setting_call_forward_failed,
                                Toast.LENGTH_SHORT).show()
                        }
                    }
                    Logger2.e(TAG, "Success response -> ${responseValue.status}")
                } else {
                    Logger2.v(TAG, "failure response -> ${response?.message}")
                }
            }
        }
    }


    override fun isToggleable(): Boolean {
        return true
    }

    /**
     * Runs the base setup first, then sets a click listener on this view; setOnClickListener
     * replaces any listener the base set on this same view, so a row tap opens the number dialog.
     */
    override fun setupClickListener(context: Context?) {
        super.setupClickListener(context)
        setOnClickListener { view -> onCheckboxClicked(view) }
    }

    /**
     * Shows a stored value without side effects: a null or empty value counts as "false", and
     * parseBoolean treats anything other than "true" in any case as false. The change listener is
     * removed before isChecked is set and attached again at the end, so loading does not trigger
     * onCheckChanged with its dialogs and network calls.
     */
    override fun applySettingValue(_iValue: String?) {
        var iValue = _iValue
        Logger2.debug(TAG, "onSettingLoad() - " + mSettingActivity.getIdentity().name
                 +  "  val: " + iValue)
        if (TextUtils.isEmpty(iValue)) {
            iValue = "false"
        }
        val isChecked = java.lang.Boolean.parseBoolean(iValue)
        mCheckbox.setOnCheckedChangeListener(null)
        mCheckbox.isChecked = isChecked
        if (isChecked) {
            setSubLabelText(
                (mSettingActivity.resources.getString(
                    R.string.forward_calls_to) +
                        PhoneNumberFormatter.format(
                            mSettingActivity.getIdentity().forwardedNumber)))
        } else {
            // When unchecked, the availability row gets the always-available text only if the
            // identity has neither DND nor forwarding on; either way this row's sub-label is
            // cleared.
            val i = mSettingActivity.getIdentity()
            val dnd = i.doNotDisturb
            val callForwarding = i.callForward
            if (!dnd && !callForwarding) {
                setSubLabelText("")
                val avail =
                    mSettingActivity.findSettingView(SettingItem.IdentityAvailability)
                if (avail is SettingSelectSubLabel) {
                    avail.setSubLabel(
                        MyIDsApplication.context?.resources
                            ?.getString(R.string.schedule_always_available))
                }
            } else {
                setSubLabelText("")
            }
        }
        mCheckbox.setOnCheckedChangeListener { buttonView, isChecked -> onCheckChanged(
                buttonView, isChecked) }
    }

    override fun isSettingClickable(): Boolean {
        return true
    }
    /**
     * Each attach creates one receiver, and it is closed again in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mMsgHandler = CallForwardReceiver()
    }

    override fun onDetachedFromWindow() {
        // Unregisters the receiver from EventBus and drops it, which ends event delivery to this
        // row.
        mMsgHandler?.close()
        mMsgHandler = null
        super.onDetachedFromWindow()
    }


    /**
     * Processes results from the service.
     */
    inner class CallForwardReceiver() : Closeable {
        /**
         * Constructing the receiver registers it with the default EventBus; close must be called
         * to unregister it, and onDetachedFromWindow does this.
         */
        init  {
            EventBus.getDefault().register(this)
        }

        override fun close(){
            EventBus.getDefault().unregister(this)
            // unregister from EventBus
        }

        /**
         * Handles a CallForwardingResponse on the main thread, so views can be changed directly.
         * Only a reply whose status is "Success" in any case and that is not a timeout changes the
         * row. A success with callForwardingDisabled equal to "true" unchecks the box and returns
         * before mServiceCallActive is reset.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun gotCallForwardSetting( response: CallForwardingResponse?) {
            if (response?.getStatus() != null &&
                response.getStatus()?.compareTo("Success", ignoreCase = true) == 0 &&
                !response.isTimeout()) {
                if (response.getCallForwardingDisabled() != null && response.getCallForwardingDisabled() == "true") {
                    if (response.shouldNotify()) {
                        Toast.makeText(
                            mSettingActivity,
                            R.string.setting_call_forward_success,Toast.LENGTH_SHORT).show()
                    }
                    if (mCheckbox.isChecked) {
                        mCheckbox.isChecked=false
                    }
                    return
                }

                var availabilityLabel: SettingSelectSubLabel?
                if (response.getForwardingNumber() != null) {
                    mServiceCallActive = true
                    // Repeats the null test of the enclosing if.
                    var setting_value = response.getForwardingNumber() != null
                    MyIDsApplication.settings.setForwardingNumber(response.getForwardingNumber())
                    Logger2.info(TAG, "CallForwarding number state: $setting_value")
                    // isChecked is assigned only when it differs, so no needless change event
                    // fires.
                    if (setting_value != mCheckbox.isChecked) {
                        mCheckbox.isChecked = setting_value
                    }
                    var subLabelText: String? = ""
                    // A reported number checks the box, puts the formatted number in the
                    // sub-label, switches DND off if it is checked, and blanks the availability
                    // sub-label.
                    if (setting_value) {
                        Logger2.info(TAG, "Set CallForwarding SubLabel with number ")
                        subLabelText = mSettingActivity.resources.
                        getString(R.string.forward_calls_to)
                        subLabelText += PhoneNumberFormatter.format(response.getForwardingNumber())
                        val spv =
                            mSettingActivity.findSettingView(SettingItem.IdentityDoNotDisturb)
                        if (spv is CheckBoxDNDForCalls) {
                            if (spv.isSettingChecked()) {
                                spv.setChecked(false)
                            }
                        }
                        val avail =
                            mSettingActivity.findSettingView(SettingItem.IdentityAvailability)
                        availabilityLabel = if (avail is SettingSelectSubLabel) avail else null
                        availabilityLabel?.setSubLabel("")
                    }
                    else {
                        val avail = mSettingActivity.findSettingView(SettingItem.IdentityAvailability)
                        if (avail is SettingSelectSubLabel){
                            avail.setSubLabel(MyIDsApplication.context?.resources
                                                  ?.getString(R.string.schedule_always_available))
                        }
                    }
                    setSubLabelText(subLabelText)
                }
                else {
                    // No forwarding number: with no request in flight, the reply is taken to mean
                    // forwarding is off, so a checked box is unchecked and the availability
                    // sub-label blanked. With a request in flight, the number is fetched again
                    // through callSlsForwardingNumber using the device number.
                    if (!mServiceCallActive) {
                        if (response.getForwardingNumber() == null && mCheckbox.isChecked) {
                            mCheckbox.isChecked = false
                            val avail =
                                mSettingActivity.findSettingView(SettingItem.IdentityAvailability)
                            availabilityLabel = if (avail is SettingSelectSubLabel) avail else null
                            if (availabilityLabel == null) return
                            availabilityLabel.setSubLabel("")
                        }
                        return
                    }
                    val number = MyIDsApplication.settings.getDeviceNumber()
                    callSlsForwardingNumber(number)
                }
                // Clears the in-flight mark after either the number branch or the follow-up
                // lookup.
                mServiceCallActive = false
                return
            }
            // Reached for a non-success or timed-out reply; only a timeout with shouldNotify is
            // reported to the user.
            if (response != null && response.isTimeout() && response.shouldNotify()) {
                Toast.makeText(
                    mSettingActivity,
                    R.string.setting_call_forward_failed,Toast.LENGTH_SHORT).show()
            }
        }
    }

    companion object {
        private const val TAG = "SettingCheckboxCF"
    }
}
