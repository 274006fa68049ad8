package com.sydera.myids.messaging.network.model

/**
 * Outcome of a WhatsApp thread call for the screen: the server thread id and, once filed, the
 * local thread; or the server's error code and message.
 */
class ThreadResponse {
    var success: Boolean = false
    var localThreadId: Long? = null
    var serverThreadId: String? = null
    var message: String? = null
    var errorCode: Int? = null
    var errorMessage: String? = null
}
