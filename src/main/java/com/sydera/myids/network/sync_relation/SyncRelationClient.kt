/*
 * Sends a relation sync request through the shared API service and wraps the outcome in an
 * ApiResult, so HTTP failures and thrown exceptions reach callers as error results.
 */
package com.sydera.myids.network.sync_relation

import logging2.Logger2
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory

class SyncRelationClient: SyncRelationApi {
    private val TAG = "SetSmsReadStatusService"
    private var apiService = ApiServiceFactory.getApiService()

    override suspend fun syncRelations(requestModel: SyncRelationRequest): ApiResult<SyncRelationResponse> {
        return try {
            val response = apiService.syncRelations(requestModel)
            // Only an exact 200 counts as success; any other 2xx code takes the error branch with
            // the HTTP status message.
            if (response.isSuccessful && response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.error(response.message(), null, null)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "Error: ${e.message}")
            return ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }

}
