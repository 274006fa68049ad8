/*
 * Read contract; the result's body type is nullable, unlike the report call.
 */
package com.sydera.myids.network.e911Status

import com.sydera.myids.network.ApiResult

interface E911StatusApi {

    suspend fun getE911Status(requestModel: E911StatusRequest): ApiResult<E911StatusResponse?>
}
