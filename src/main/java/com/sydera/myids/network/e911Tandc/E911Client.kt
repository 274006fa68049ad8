package com.sydera.myids.network.e911Tandc

import com.sydera.myids.network.ApiResult
import okhttp3.ResponseBody

/**
 * Reads the E911 terms the user must accept.
 */
interface E911Client {
    suspend fun e911Status(): ApiResult<ResponseBody>
}
