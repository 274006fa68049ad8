package com.sydera.myids.network.log_cdr

/**
 * Answer of the CDR upload.
 */
class LogCdrResponse {
    var status: String? = null
    var description: String? = null
}
