/*
 * Handles the Do Not Disturb checkbox on the identity settings screen and sends its state to the
 * server. A request runs in a coroutine on the main dispatcher. If there is no network, it shows a
 * toast and stops. It calls SettingApiClient only when the device id, mobile number and stored
 * token are all present, then passes whatever result it got, possibly null, to setDndResult. That
 * handler writes the outcome to the identity's database row, re-enables the checkbox while the
 * activity is running, and brings the call forwarding, DND and availability views in line with the
 * identity's DND flag from the activity.
 */
package com.sydera.myids.setting.control

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.widget.CheckBox
import android.widget.Toast
import response.ApiResponse
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.isNetworkConnected
import com.sydera.myids.network.setting_client.SettingApiClient
import com.sydera.myids.setting.SettingActivity
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.setting.control.base.CheckableView
import com.sydera.myids.setting.control.base.SettingSelectSubLabel
import com.sydera.myids.util.AppUtils2
import com.sydera.myids.util.TypeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging2.Logger2

class CheckBoxDNDForCalls(context: Context) : CheckableView(context, SettingItem.IdentityDoNotDisturb, R.string.settings_do_not_disturb, 0) {
    /**
     * Kept so that a new success toast cancels the one still showing instead of stacking on it.
     */
    var dndToastMessage: Toast? = null

    // Both flags are cleared once the DND request has been answered
    private var isUpdatingDnd = false
    /**
     * In this class both flags are reset only inside setDndResult's success-status branch, so a
     * null or non-SUCCESS result leaves them unchanged.
     */
    private var isWaitingForResponse = false

    private fun setDoNotDisturbAPI(
        deviceId: String?,
        mobileNo: String?,
        enable: Boolean,
        identity: Identity
    ) {
        // A new scope on the main dispatcher, so the toasts and later view updates run on the UI
        // thread. The scope is not stored or cancelled here, which is why setDndResult checks
        // isRunning before touching views.
        CoroutineScope(Dispatchers.Main).launch {
            // Stays null when deviceId, mobileNo or the token is missing, and setDndResult then
            // treats it like a failure and only logs.
            var result: ApiResult<ApiResponse>? = null
            if (!isNetworkConnected()) {
                Toast.makeText(
                    mSettingActivity,
                    "Please Check Internet connection",
                    Toast.LENGTH_LONG
                ).show()
                return@launch
            }
            if (deviceId != null && mobileNo != null) {
                val token: String? = MyIDsApplication.settings.token
                if (token != null) {
                    val client = SettingApiClient()
                    // The flag is sent as the text "true" or "false".
                    result = client.setDoNotDisturb(token, deviceId, mobileNo, enable.toString())
                }
            }
            withContext(Dispatchers.Main) { setDndResult(result, mobileNo, identity, enable) }
        }
    }

    private fun setDndResult(
        apiResult: ApiResult<ApiResponse>?,
        mobileNo: String?,
        identity: Identity,
        enable: Boolean
    ) {
        // A null or non-SUCCESS result is only logged: progress is not dismissed and the checkbox
        // is not re-enabled on this path.
        if (apiResult == null || apiResult.status != ApiResult.Status.SUCCESS) {
            Logger2.v("CheckBoxDNDForCalls", "failure response -> " + apiResult?.message)
        } else {
            val response: ApiResponse = apiResult.data!!
            response.handled = true
            response.statusText = response.statusCode.toString()
            response.mobileNumber = mobileNo
            // The code must be non-null here. A negative parse result marks the response
            // invalidCode, but processing continues.
            val code: Int = TypeUtils.parseIntOrDefault(response.code!!, -1)
            if (code < 0) {
                response.invalidCode = true
            }
            // A new Identity carrying the same rowId, so save writes to the existing row. It is
            // closed in finally even when saving throws.
            var identityRow: Identity? = Identity()
            try {
                identityRow!!.rowId = identity.rowId
                Logger2.info("CheckBoxDNDForCalls", "Identity ID: " + identity.rowId)
                // Only the exact code "0" counts as accepted. For example, "0" saves the requested
                // enable value, while "3" or "" saves false whatever was requested.
                if (!TextUtils.isEmpty(response.code) && response.code.equals("0")) {
                    Logger2.info("CheckBoxDNDForCalls", "Set DND is: $enable")
                    identityRow!!.doNotDisturb = enable
                    identityRow!!.save(identityRow!!.rowId)
                    Logger2.info("CheckBoxDNDForCalls", "DND state is updated in Database successfully")
                } else {
                    Logger2.info("CheckBoxDNDForCalls", "DND response is failed")
                    identityRow!!.doNotDisturb = false
                    identityRow!!.save(identityRow.rowId)
                }
            } catch (e: Exception) {
                Logger2.error(
                    "CheckBoxDNDForCalls",
                    "CheckBoxDNDForCallsException occurs while setting DND state "
                            + e.message
                )
            } finally {
                identityRow!!.close()
            }
            run {
                isUpdatingDnd = false
                isWaitingForResponse = false
            }
            // Once the activity is no longer running, every later view update and toast is skipped
            // after logging.
            if (mSettingActivity.isRunning()) {
                AppUtils2.dismissProgress()
                mCheckbox.setEnabled(true)
            } else {
                Logger2.e("CheckBoxDNDForCalls", "Success response -> " + response.result)
                return
            }
            // The success handling needs a result equal to "Success" in any letter case and
            // isError false; anything else falls through to the error handling below.
            if (response.result != null) {
                val sccsRespn: String = response.result!!
                if ("Success".equals(sccsRespn, ignoreCase = true)) {
                    val isError: Boolean = response.isError!!
                    if (!isError) {
                        if (dndToastMessage != null) {
                            dndToastMessage!!.cancel()
                        }
                        // The success toast appears only when the call forwarding view exists as a
                        // SettingCheckboxCF and is unchecked.
                        val cBox: CheckableView? =
                            mSettingActivity.getSettingView(SettingItem.IdentityCallForwarding) as? SettingCheckboxCF
                        // The success toast is only shown while the call forwarding option is present and off
                        if (cBox != null && !cBox.isCheckedState()) {
                            dndToastMessage = Toast.makeText(
                                mSettingActivity,
                                R.string.setting_do_not_disturb_success,
                                Toast.LENGTH_SHORT
                            )
                            dndToastMessage!!.show()
                        }
                        // The sub-label and sibling views follow the activity's identity flag, not
                        // the enable argument passed in.
                        val identityStatus: Identity = mSettingActivity.getIdentity()
                        val newdnd: Boolean = identityStatus.doNotDisturb
                        val label: String = if (newdnd == true) {
                            val resources: Resources = mSettingActivity.getResources()
                            resources.getString(R.string.settings_dnd_sublabel_on)
                        } else {
                            ""
                        }
                        setSubLabelText(label)
                        // With DND on, a checked call forwarding option is unchecked and the
                        // availability sub-label is cleared.
                        if (newdnd == true) {
                            var checkableView: CheckableView? =
                                mSettingActivity.getSettingView(SettingItem.IdentityCallForwarding) as? SettingCheckboxCF
                            if (checkableView != null && checkableView!!.isCheckedState() == true) {
                                Logger2.info("CheckBoxDNDForCalls", "Disable Call forwarding , DND is enabled")
                                checkableView!!.setChecked(false)
                            }
                            checkableView =
                                mSettingActivity.getSettingView(SettingItem.IdentityDoNotDisturb) as? CheckBoxDNDForCalls
                            if (checkableView != null && checkableView!!.isCheckedState() == true) {
                                Logger2.info("CheckBoxDNDForCalls", "Enable DND checkbox , DND is enabled")
                                checkableView!!.setChecked(newdnd)
                            }
                            val setting: SettingSelectSubLabel? =
                                mSettingActivity.getSettingView(SettingItem.IdentityAvailability) as? SettingSelectSubLabel
                            if (setting != null) {
                                setting.setSubLabel("")
                            }
                        } else {
                            // With DND off, a checked DND box is unchecked. If call forwarding is
                            // also off, availability shows the always-available text.
                            val checkableView_: CheckableView? =
                                mSettingActivity.getSettingView(SettingItem.IdentityDoNotDisturb) as? CheckBoxDNDForCalls
                            if (checkableView_ != null && checkableView_.isCheckedState() == true) {
                                Logger2.info("CheckBoxDNDForCalls", "Disable DND checkbox , DND is disabled")
                                checkableView_.setChecked(newdnd)
                            }
                            if (!identityStatus.callForward && !newdnd
                            ) {
                                val sub: SettingSelectSubLabel? =
                                    mSettingActivity.getSettingView(SettingItem.IdentityAvailability) as? SettingSelectSubLabel
                                if (sub != null) {
                                    sub.setSubLabel(MyIDsApplication.context?.getResources()?.getString(R.string.schedule_always_available))
                                }
                            }
                        }
                        Logger2.e("CheckBoxDNDForCalls", "Success response -> " + response.result)
                        // Returning here keeps the error handling below from running after a
                        // successful update.
                        return
                    }
                }
            }
            // isError must be non-null. The checkbox is rolled back to the stored DND flag and the
            // failure toast shown only when isError and isFailure are both true; isError alone
            // just reaches the log.
            val isError: Boolean = response.isError!!
            if (isError) {
                val failed: Boolean = response.isFailure!!
                if (failed) {
                    val newdnd: Boolean = mSettingActivity.getIdentity().doNotDisturb
                    val checkableView: CheckableView? =
                        mSettingActivity.getSettingView(SettingItem.IdentityDoNotDisturb) as? CheckBoxDNDForCalls
                    if (checkableView != null) {
                        checkableView.setChecked(newdnd)
                    }
                    Toast.makeText(
                        mSettingActivity,
                        R.string.setting_do_not_disturb_failed,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Reached for responses whose result is not "Success" or that report an error, despite
            // the log text.
            Logger2.e("CheckBoxDNDForCalls", "Success response -> " + response.result)
        }
    }
}
