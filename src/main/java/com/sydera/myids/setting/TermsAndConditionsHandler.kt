/*
 * Turns a terms-and-conditions download into a ProcletResponse for E911Activity: on SUCCESS the
 * body text is wrapped with result code 0 and passed to the static
 * E911Activity.onTermsAndConditionsResponse; on ERROR a short toast asks the user to check the
 * connection.
 */
package com.sydera.myids.setting

import android.widget.Toast
import com.sydera.moviusgood.R
import com.sydera.myids.network.ApiResult
import com.sydera.myids.networkframework.service.proclets.ProcletResponse
import okhttp3.ResponseBody

internal class TermsAndConditionsHandler(private val result: ApiResult<ResponseBody>,
                                         private val activity: E911Activity) {

    suspend fun run() {
        when (result.status()) {
            ApiResult.ResultStatus.SUCCESS -> {

                // A SUCCESS without a body returns silently, with no toast or callback.
                val responseBody = result.data() ?: return

                val response = ProcletResponse().apply {
                    setResultCode(0)
                    setData(responseBody.string())
                }

                E911Activity.onTermsAndConditionsResponse(activity, response)
            }

            ApiResult.ResultStatus.ERROR -> {
                Toast.makeText(activity.applicationContext, R.string.please_verify_internet_connection, Toast.LENGTH_SHORT).show()
            }

            else -> {
                /* ignore */
            }
        }
    }
}
