/*
 * Wraps the relationship-pruning calls on ApiService2 and turns their outcome into ApiResult
 * values, so callers get a result instead of an exception. Each method makes one suspend call on
 * the service created when the client is built. Any thrown Exception is printed and returned as an
 * error result with an empty message and the exception attached.
 */
package com.sydera.myids.network.pruneRelationShipClient.model

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory

class PruneRelationShipClient : PruneRelationShipApi {
    private val tag = "APIClient"
    private var apiService: ApiService2 = ApiServiceFactory.createService()

    override suspend fun createPruneRelationShip(
        requestModel: NewPruneRelationShipRequest
    ): ApiResult<PruneRelationShipResponse> {
        try {
            // The request's four fields go in as separate arguments in originator-then-target
            // order, while pruneRelationShip sends the whole request object.
            val responseBody = apiService.newPruneRelationShip(
                requestModel.originatorMdsId,
                requestModel.originatorCountryCode,
                requestModel.targetMdsId,
                requestModel.targetCountryCode
            )
            return ApiResult.success(responseBody)
        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResult.error("", null, e)
        }
    }

    override suspend fun pruneRelationShip(requestModel: PruneRelationShipRequest): ApiResult<PruneRelationShipResponse> {
        try {
            val responseBody = apiService.pruneRelationShip(requestModel)
            return ApiResult.success(responseBody)
        } catch (e: Exception) {
            e.printStackTrace()
            return ApiResult.error("", null, e)
        }
    }
}
