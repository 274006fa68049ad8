package com.sydera.myids.network.addressAssiignmentApiClient.model

import com.sydera.myids.network.ApiResult

/**
 * Asks the server which STUN and ADK addresses the device is to use.
 */
interface AddressAssignmentApi {
    suspend fun addressAssignment(addressAssignmentRequest: AddressAssignmentRequest): ApiResult<AddressAssignmentResponse>
}
