/*
 * Passes the four fields of a request model to the service call that sorts broadcast call
 * extension numbers and wraps the HTTP outcome in an ApiResult. A 200 reply gives SUCCESS with the
 * body, any other reply gives a failure with the response message, and an exception gives ERROR.
 */
package com.sydera.myids.network.sortBroadCastCallExtNumber

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.ApiService2
import logging2.Logger2

/**
 * Service class to make API calls for sorting broadcast call extension numbers
 */
class SortBroadExtClient : SortBroadCastCallExtNumberApi {

    /* Server Object */
    private var apiService: ApiService2 = ApiServiceFactory.createService()

    /* Log tag */
    private val TAG: String = "sortBroadExtClient"

    /**
     * number, domain, key and params must all be non-null; a null field throws inside the try and
     * comes back as an ERROR result.
     */
    override suspend fun sortBroadCastCallExtNumber(requestModel : SortBroadCastCallExtNumberRequest): ApiResult<SortBroadCastCallExtNumberResponse> {
        try {
            val response = apiService.sortBroadCastCallExtNumber(
                requestModel.number!!,
                requestModel.domain!!,
                requestModel.key!!, requestModel.params!!
            )

            // Only exactly 200 succeeds, and a null body on a 200 reply also throws and becomes
            // ERROR.
            if (response.isSuccessful && response.code() == 200) {
                return ApiResult(
                    ApiResult.ResultStatus.SUCCESS,
                    data = response.body()!!,
                    "API response success"
                )
            } else {
                return ApiResult.failure(response.message(), null, null)
            }
        } catch (exception: Exception) {
            Logger2.error(TAG, "Error: ${exception.message}")
            return ApiResult(ApiResult.ResultStatus.ERROR, data = null, exception.message)
        }
    }

}
