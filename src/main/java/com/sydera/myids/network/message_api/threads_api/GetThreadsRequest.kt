/*
 * Every field is a nullable string set by the caller; nothing here checks or fills cursor, since
 * or query.
 */
package com.sydera.myids.network.message_api.threads_api

/**
 * Body of the thread list call.
 */
class GetThreadsRequest {
    var number: String? = null
    var password: String? = null
    var orgId: String? = null
    var version: String? = null
    var format: String? = null
    var cursor: String? = null
    var since: String? = null
    var query: String? = null
}
