package com.sydera.myids.network.gdpr

/**
 * Answer of the GDPR suspension call.
 */
class GdprResponse {
    var status: String? = null
    var description: String? = null
}
