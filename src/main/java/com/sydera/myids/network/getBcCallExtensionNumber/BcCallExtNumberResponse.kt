package com.sydera.myids.network.getBcCallExtensionNumber

/**
 * Broadcast-call extension number of an identity.
 */
class BcCallExtNumberResponse {
    var status: String? = null
    var extensionNumber: String? = null
}
