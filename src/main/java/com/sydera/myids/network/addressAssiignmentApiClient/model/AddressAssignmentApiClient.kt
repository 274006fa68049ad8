/*
 * Sends an address assignment request through the shared API service. On an HTTP 200 success, it
 * copies the returned message, STUN address and ADK address into the user profile, then pushes the
 * profile's addresses and ids to the network framework. A non-200 reply returns an error carrying
 * the response message. Any exception is logged and becomes an ERROR result holding the exception
 * message.
 */
package com.sydera.myids.network.addressAssiignmentApiClient.model

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.UserProfile2
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiService2
import com.sydera.myids.network.ApiServiceFactory
import logging2.Logger2

class AddressAssignmentApiClient : AddressAssignmentApi {
    private val tag = "AddressAssignmentApiClient"
    private var apiService: ApiService2 = ApiServiceFactory.createApiService()

    /**
     * Read once when the client is built, so a session started later is not seen; when null, the
     * response is still returned but nothing is stored.
     */
    val globalSettings: UserProfile2? = MyIDsApplication.userSession?.userProfile


    private fun extractMessage(response: AddressAssignmentResponse?): String? {
        return response?.getMessage()
    }

    /**
     * The message is written even when null, but each address is set only when present, so a
     * missing address keeps its earlier value; trimming drops every character up to and including
     * a space.
     */
    private fun applyResponse( response: AddressAssignmentResponse?) {
        globalSettings?.setAssignmentMessage(extractMessage(response))
        val stunAddress = response?.getStunAddress()
        if (stunAddress != null) {
            globalSettings?.setStunAddress(stunAddress.trim { it <= ' ' })
        } else {
            Logger2.warn(tag, "STUN Address is null")
        }

        val adkAddress = response?.getAdkAddress()
        if (adkAddress != null) {
            globalSettings?.setAdkAddress(adkAddress.trim { it <= ' ' })
        } else {
            Logger2.warn(tag, "ADK address is null")
        }
    }

    /**
     * Sends whatever the profile now holds, so an address absent from this response is passed on
     * with its previously stored value.
     */
    private fun notifyNetworkSettings(globalSettings: UserProfile2?) {
        val networkFramework = MyIDsApplication.getNetworkFramework()
        networkFramework?.updateSettings(
            globalSettings?.getStunAddress(),
            globalSettings?.getAdkAddress(),
            globalSettings?.getServerAddress(),
            globalSettings?.userId,
            globalSettings?.deviceId
        )
    }

    override suspend fun addressAssignment(addressAssignmentRequest: AddressAssignmentRequest): ApiResult<AddressAssignmentResponse> {
        try {
            val response = apiService.addressAssignment(addressAssignmentRequest)
            // Both checks are needed: another 2xx code such as 204 falls into the error branch.
            return if (response.isSuccessful && response.code() == 200) {
                applyResponse(response.body())
                notifyNetworkSettings(globalSettings)
                // An empty 200 body makes this throw, and the catch below turns that into an ERROR
                // result.
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.error(response.message(), null, null)
            }
        } catch (e: Exception) {
            Logger2.error(tag, "Error: ${e.message}")
            return ApiResult(ApiResult.ResultStatus.ERROR, null, e.message)
        }
    }
}
