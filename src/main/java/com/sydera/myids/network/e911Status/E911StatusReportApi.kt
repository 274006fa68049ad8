/*
 * Report contract sharing E911StatusRequest with the read call; its body type is non-null.
 */
package com.sydera.myids.network.e911Status

import com.sydera.myids.network.ApiResult

interface E911StatusReportApi {

    suspend fun reportE911Status(requestModel: E911StatusRequest): ApiResult<E911StatusResponse>
}
