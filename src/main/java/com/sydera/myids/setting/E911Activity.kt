package com.sydera.myids.setting

import com.sydera.myids.network.e911Status.E911StatusResponse
import com.sydera.myids.networkframework.service.proclets.ProcletResponse
import com.sydera.myids.util.AppUtils
import logging2.Logger2

/**
 * An identity's E911 status: the answer of the status report (SetStatusCoroutine) and of the
 * terms call (TermsAndConditionsHandler) come back here.
 */
class E911Activity : SettingActivity() {

    override val TAG: String = "E911Activity"

    fun getLogTag(): String = TAG

    /** The server took the reported status: the identity keeps it. */
    fun onE911StatusResponse(response: E911StatusResponse) {
        E911Util.storeStatus(this, response)
    }

    companion object {
        /** The device id the E911 and GDPR requests carry. */
        @JvmStatic
        fun deviceId(): String? = AppUtils.getDeviceToken()

        @JvmStatic
        fun onTermsAndConditionsResponse(activity: E911Activity, response: ProcletResponse) {
            Logger2.info(activity.TAG, "terms and conditions result " + response.resultCode)
        }
    }
}
