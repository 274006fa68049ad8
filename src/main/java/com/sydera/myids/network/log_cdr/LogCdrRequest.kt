/*
 * Mutable holder; parameters is a single string, so callers must flatten any structured values
 * into it first.
 */
package com.sydera.myids.network.log_cdr

/**
 * Body of the CDR upload.
 */
class LogCdrRequest {
    var sessionId: String? = null
    var deviceNumber: String? = null
    var sipPassword: String? = null
    var appName: String? = null
    var type: String? = null
    var primaryNumber: String? = null
    var parameters: String? = null
}
