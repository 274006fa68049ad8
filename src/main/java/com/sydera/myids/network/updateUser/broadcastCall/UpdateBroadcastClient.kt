/*
 * Sends updated broadcast call settings for an identity and device through a service created once
 * per client, returning the server reply as a successful ApiResult or any thrown exception as an
 * error.
 */
package com.sydera.myids.network.updateUser.broadcastCall

import broadcastcall.UpdateBroadcastCallRequest
import broadcastcall.UpdateBroadcastRequest
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class UpdateBroadcastClient : UpdateBroadcastApi {

    private val tag = "UpdateUsersClient"

    private var apiService: ApiService2 = ApiServiceFactory.create()

    override suspend fun updateBroadcastCallExtension(
        identityNumber: String?,
        deviceNumber: String?,
        sipPassword: String?,
        parallerStatus: String?
    ): ApiResult<UpdateBroadcastCallRequest> {
        return try {
            // Arguments go in the order identity, SIP password, device, status, not the parameter
            // order of this method.
            val updateBroadcastRequest = UpdateBroadcastRequest(
                identityNumber,
                sipPassword,
                deviceNumber,
                parallerStatus
            )
            val response = apiService.updateBroadcastCall(updateBroadcastRequest)
            // No status check here: whatever the service returns is passed on as success.
            return ApiResult.success(response)
        } catch (e: Exception) {
            Logger2.error(tag, e.message)
            e.printStackTrace()
            ApiResult.error("", null, e)
        }
    }
}
