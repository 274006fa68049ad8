package com.sydera.myids.network.addressAssiignmentApiClient.model

/**
 * Body of the address assignment call.
 */
class AddressAssignmentRequest {
    var userId: String? = null
    var deviceId: String? = null
    var deviceNumber: String? = null
}
