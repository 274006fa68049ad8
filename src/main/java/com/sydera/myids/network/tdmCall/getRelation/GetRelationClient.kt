/*
 * Requests relation data with a freshly created service on every call and turns the HTTP outcome
 * or any thrown exception into an ApiResult.
 */
package com.sydera.myids.network.tdmCall.getRelation

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiServiceFactory
import com.sydera.myids.network.getDataChannel.DataChannelRequest
import relation.GetRelationResponse

class GetRelationClient : GetRelationApi {

    override suspend fun getRelation(request: DataChannelRequest): ApiResult<GetRelationResponse> {
        try {
            val response = ApiServiceFactory.create().getRelation(request)

            return try {
                // Success needs code exactly 200; a null body throws at the !! and is caught below
                // as an error.
                if (response.isSuccessful && response.code() == 200) {

                    val relationData : GetRelationResponse = response.body()!!
                    ApiResult.success(relationData)
                } else {
                    ApiResult.error("",response,null)
                }

            } catch (e: Exception) {

                ApiResult.error(e.message ?: "", null, e)
            }

        } catch (e: Exception) {
            // Catches failures from creating the service or from the call itself.
            return ApiResult.error(e.message ?: "", null, e)
        }

    }


}
