package com.sydera.myids.setting

import com.sydera.myids.network.e911Status.E911StatusResponse

/**
 * Adds an identity's E911 address: the subscriber registration (AddSubscriberCoroutine) and the
 * status report (SetAddStatusCoroutine) answer here.
 */
class E911AddActivity : SettingActivity() {

    override val TAG: String = "E911AddActivity"

    /** The address last sent for registration. */
    var pendingAddress: String? = null

    fun getLogTag(): String = TAG

    fun onAddSubscriberResponse(response: String) {
        E911Util.storeAddress(this, pendingAddress, response)
    }

    fun onE911StatusResponse(response: E911StatusResponse) {
        E911Util.storeStatus(this, response)
    }
}
