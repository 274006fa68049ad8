package com.sydera.myids.setting

import com.sydera.myids.network.e911Status.E911StatusResponse

/**
 * Enters a new E911 address for an identity (template E911NewAddress; extra "ObDataE911Status"):
 * the registration (NewAddressSubscriberCoroutine) and the status report (SetE911StatusCoroutine)
 * answer here.
 */
class E911NewAddressActivity : SettingActivity() {

    override val TAG: String = "E911NewAddressActivity"

    /** The address last sent for registration. */
    var pendingAddress: String? = null

    fun logTag(): String = TAG

    fun onAddSubscriberResponse(response: String) {
        E911Util.storeAddress(this, pendingAddress, response)
    }

    fun onE911StatusResult(response: E911StatusResponse) {
        E911Util.storeStatus(this, response)
    }
}
