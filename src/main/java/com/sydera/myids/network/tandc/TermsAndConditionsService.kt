package com.sydera.myids.network.tandc

import com.sydera.myids.network.ApiResult
import okhttp3.ResponseBody

/**
 * Reads the terms and conditions text.
 */
interface TermsAndConditionsService {
    suspend fun getTermsAndConditions(requestModel: TermsAndConditionsRequest): ApiResult<ResponseBody>
}
