package com.sydera.myids.network.deleteBroadcastCallExtNumberClient.model

/**
 * Parameters of the delete-extension call.
 */
class DeleteBroadcastCallExtNumberRequest(
    var userId: String? = null,
    var password: String? = null,
    var deviceNumber: String? = null,
    var serverIp: String? = null
)
