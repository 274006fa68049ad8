/*
 * Builds a text view for the terms and an accept switch that starts off, then fetches the terms;
 * their text arrives in onTermsAndConditionsResult. Turning the switch on reports status "1" for
 * the identity. That answer arrives in onE911StatusResult, which stores it, opens the new-address
 * screen with the same ObDataE911Status extra and closes this screen. Turning the switch off sends
 * nothing.
 */
package com.sydera.myids.setting

import android.os.Bundle
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.e911Status.E911StatusResponse
import com.sydera.myids.network.e911Tandc.E911TandClient
import com.sydera.myids.networkframework.service.proclets.ProcletResponse
import com.sydera.myids.setting.control.base.SettingSwitch
import kotlinx.coroutines.launch
import logging2.Logger2

/**
 * The E911 terms and conditions of an identity (extra "ObDataE911Status"): shows the terms
 * (E911TandClient, TermsAndConditionsResultCoroutine) and, once accepted, reports the accepted status
 * (TcSetE911StatusCoroutine) and goes on to the address.
 */
class E911TCActivity : SettingActivity() {

    override val TAG: String = "E911TCActivity"

    /** The terms text last received. */
    var termsText: String? = null
    private var termsView: TextView? = null

    fun logTag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = findViewById<android.view.ViewGroup>(R.id.control_layout)
        termsView = TextView(this)
        layout?.addView(termsView)
        // Loading "false" starts the switch unchecked, so acceptance takes an explicit action.
        layout?.addView(SettingSwitch(this, SettingItem.E911TermAndCondition, R.string.e911_terms_accept, 0).also { it.onSettingLoad("false") })
        activityScope().launch {
            TermsAndConditionsResultCoroutine(E911TandClient().e911Status(), this@E911TCActivity)()
        }
    }

    fun onTermsAndConditionsResult(response: ProcletResponse) {
        Logger2.info(TAG, "terms and conditions result " + response.resultCode)
        // A null body leaves the terms view empty.
        termsText = response.responseBody
        termsView?.text = termsText
    }

    override fun onSettingSelected(id: SettingItem?, value: String?) {
        if (id == SettingItem.E911TermAndCondition) {
            // Only "true" in any letter case counts; null or "false" sends nothing.
            if (value.toBoolean()) {
                val identity = identity()
                activityScope().launch {
                    // Missing identity fields are sent as empty strings.
                    TcSetE911StatusCoroutine(identity.sipUsername ?: "", identity.sipPassword ?: "", identity.number ?: "",
                        "1", MyIDsApplication.settings.deviceNumber ?: "", this@E911TCActivity)()
                }
            }
            // The terms switch is handled fully here and never reaches the base handler.
            return
        }
        super.onSettingSelected(id, value)
    }

    fun onE911StatusResult(response: E911StatusResponse) {
        E911Util.storeStatus(this, response)
        // Accepted: the address is asked next.
        SettingUtil.startSettingActivity(this, SettingTemplate.E911NewAddress, identityId().toString(),
            intent.getBooleanExtra("ObDataE911Status", false))
        // Finishing means Back from the address screen does not return to the terms.
        finish()
    }
}
