package com.sydera.myids.network.updateUser.broadcastCall

import broadcastcall.UpdateBroadcastCallRequest
import com.sydera.myids.network.ApiResult

/**
 * Turns broadcast calling of an identity on or off.
 */
interface UpdateBroadcastApi {
    suspend fun updateBroadcastCallExtension(identityNumber: String?, deviceNumber: String?, sipPassword: String?, parallerStatus: String?): ApiResult<UpdateBroadcastCallRequest>
}
