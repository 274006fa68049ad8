package com.sydera.myids.network.e911LastCalled

import com.sydera.myids.network.ApiResult

/**
 * Reads when the identity last called emergency services.
 */
interface E911LastCalledClient {
    suspend fun e911LastedCalled(): ApiResult<E911LastCalledResponse>
}
