/*
 * Suspend contract that sends a GdprRequest and wraps the GdprResponse in an ApiResult.
 */
package com.sydera.myids.network.gdpr

import com.sydera.myids.network.ApiResult

interface GdprApi {

    suspend fun callGdprApi(requestModel: GdprRequest): ApiResult<GdprResponse>
}
