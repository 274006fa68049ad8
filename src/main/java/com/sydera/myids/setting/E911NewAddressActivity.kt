package com.sydera.myids.setting

import android.os.Bundle
import android.text.InputType
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.e911Status.E911StatusResponse
import com.sydera.myids.setting.control.base.SettingEditText
import kotlinx.coroutines.launch

/**
 * Enters a new E911 address for an identity (extra "ObDataE911Status"): the address is registered
 * (NewAddressSubscriberCoroutine) and kept with the identity once the server has it.
 */
class E911NewAddressActivity : SettingActivity() {

    override val TAG: String = "E911NewAddressActivity"

    /** The address last sent for registration. */
    var pendingAddress: String? = null

    fun logTag(): String = TAG

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<android.view.ViewGroup>(R.id.control_layout)?.addView(
            SettingEditText(this, SettingItem.E911NewAddress, R.string.e911_address_hint,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
        )
    }

    /**
     * The address: first name, last name, house number, street, town, county, state, postal code,
     * separated by ", ".
     */
    override fun onSettingSelected(id: SettingItem?, value: String?) {
        if (id == SettingItem.E911NewAddress) {
            if (!value.isNullOrEmpty()) {
                pendingAddress = value
                val identity = identity()
                activityScope().launch {
                    NewAddressSubscriberCoroutine(identity.number ?: "", identity.sipPassword ?: "",
                        MyIDsApplication.settings.deviceNumber ?: "", value, this@E911NewAddressActivity)()
                }
            }
            return
        }
        super.onSettingSelected(id, value)
    }

    fun onAddSubscriberResponse(response: String) {
        E911Util.storeAddress(this, pendingAddress, response)
        finish()
    }

    fun onE911StatusResult(response: E911StatusResponse) {
        E911Util.storeStatus(this, response)
    }
}
