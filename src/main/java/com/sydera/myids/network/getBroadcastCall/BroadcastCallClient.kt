package com.sydera.myids.network.getBroadcastCall

import com.sydera.myids.network.ApiResult

/**
 * Reads the broadcast-call extensions of an identity.
 */
interface BroadcastCallClient {
    suspend fun getBroadcastCallExtension(identityNumber: String?, deviceNumber: String?, sipPassword: String?, fieldset: String): ApiResult<BroadcastCallResponse>
}
