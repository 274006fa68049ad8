/*
 * Converts a get-SLS-numbers ApiResult into an events.SlsNumbersResponse and hands it to the
 * fragment. A non-success status is only logged.
 */
package com.sydera.myids.onboarding.fragments

import android.text.TextUtils
import com.sydera.myids.network.ApiResult
import logging.Logger
import slsnumbers.SlsNumbersResponse

/**
 * Coroutine to handle the result of the get sls numbers api.
 */
class GetSlsNumbersResultCoroutine
constructor(
        private val result: ApiResult<SlsNumbersResponse>,
        private val fragment : OnBoardParentFragment
) {
    public suspend operator fun invoke() {
        if (result.status == ApiResult.ResultStatus.SUCCESS) {
            // data may be null even on success. The safe calls then leave message and code null,
            // so the code check below fails.
            val slsNumbersResponse = result.data
            val slsNumbers = events.SlsNumbersResponse()
            slsNumbers.message = slsNumbersResponse?.message
            slsNumbers.code = slsNumbersResponse?.code
            // Numbers are copied only when the code is exactly "0". Any other code, or a null
            // code, still reaches handleSlsNumbers, but with only the message and code set.
            if (TextUtils.equals(slsNumbers.code, "0")) {
                if (slsNumbersResponse?.numbers != null && slsNumbersResponse.numbers!!.size > 0) {
                    slsNumbers.numbers.addAll(slsNumbersResponse.numbers!!)
                }
                val singleNumber = slsNumbersResponse?.singleNumber
                if (singleNumber != null) {
                    // The single number goes into extraNumbers, kept apart from the list in
                    // numbers.
                    slsNumbers.extraNumbers.add(singleNumber)
                }
            }
            fragment.handleSlsNumbers(slsNumbers)
        } else {
            Logger.log(fragment.TAG, "APIResult.Status.ERROR")
        }
    }
}
