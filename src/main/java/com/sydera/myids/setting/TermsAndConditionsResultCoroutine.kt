/*
 * Turns the terms-and-conditions fetch result into what the terms screen expects. On success the
 * body text is wrapped in a ProcletResponse with result code 0 and passed to
 * onTermsAndConditionsResult. On error a short toast asks the user to check their connection, and
 * other statuses do nothing.
 */
package com.sydera.myids.setting

import android.widget.Toast
import com.sydera.moviusgood.R
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.Status.ERROR
import com.sydera.myids.network.ApiResult.Status.SUCCESS
import com.sydera.myids.networkframework.service.proclets.ProcletResponse
import okhttp3.ResponseBody

class TermsAndConditionsResultCoroutine(private val response: ApiResult<ResponseBody>,
                                        private val activity: E911TCActivity) {

    operator fun invoke() {
        when (response.status) {
            SUCCESS -> {
                val jsonResponse = response.data
                // A SUCCESS result with a null body makes no callback, so the screen gets nothing.
                jsonResponse?.let {
                    val procletResponse = ProcletResponse()
                    procletResponse.setResultCode(0)
                    // string() consumes and closes the body, so it must be read exactly once.
                    procletResponse.setResponseBody(it.string())
                    activity.onTermsAndConditionsResult(procletResponse)
                }
            }
            ERROR -> {
                // Uses the application context, so the toast does not depend on the activity's
                // window.
                Toast.makeText(activity.applicationContext, R.string.please_verify_internet_connection,
                        Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }
    }
}
