package com.sydera.myids.setting

import com.sydera.myids.network.e911Status.E911StatusResponse
import com.sydera.myids.networkframework.service.proclets.ProcletResponse
import logging2.Logger2

/**
 * The E911 terms and conditions of an identity (template E911TermAndCondition; extra
 * "ObDataE911Status"): the terms (TermsAndConditionsResultCoroutine) and the status report
 * (TcSetE911StatusCoroutine) answer here.
 */
class E911TCActivity : SettingActivity() {

    override val TAG: String = "E911TCActivity"

    /** The terms text last received. */
    var termsText: String? = null

    fun logTag(): String = TAG

    fun onTermsAndConditionsResult(response: ProcletResponse) {
        Logger2.info(TAG, "terms and conditions result " + response.resultCode)
        termsText = response.responseBody
    }

    fun onE911StatusResult(response: E911StatusResponse) {
        E911Util.storeStatus(this, response)
    }
}
