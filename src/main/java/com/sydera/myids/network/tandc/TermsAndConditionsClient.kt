/*
 * Fetches the terms and conditions as a raw response body from the API service built with the true
 * flag, wrapping success, HTTP errors and thrown exceptions in an ApiResult.
 */
package com.sydera.myids.network.tandc

import logging2.Logger2
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import okhttp3.ResponseBody

class TermsAndConditionsClient: TermsAndConditionsService {
    private val TAG = "TermsAndConditionsClient"
    private var apiService = ApiServiceFactory.getApiService(true)

    override suspend fun getTermsAndConditions(requestModel: TermsAndConditionsRequest): ApiResult<ResponseBody> {
        return try {
            val response = apiService.getTermsAndConditions(requestModel)
            if (response.isSuccessful && response.code() == 200) {
                // A null body makes the !! throw, which the catch below turns into an ERROR result
                // carrying the exception message.
                ApiResult(ApiResult.ResultStatus.SUCCESS, response.body()!!, "API response success")
            } else {
                ApiResult.error(response.message(), null, null)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "Error: ${e.message}")
            return ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }
}
