package com.sydera.myids.network.getBcCallExtensionNumber

import com.sydera.myids.network.ApiResult

/**
 * Reads the broadcast-call extension number of an identity.
 */
interface GetBcCallExtNumberService {
    suspend fun getBcCallExtensionNumber(identityNumber: Long, deviceNumber: String, sipPassword: String): ApiResult<BcCallExtNumberResponse>
}
