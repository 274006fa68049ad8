package callbacks

import com.sydera.myids.messaging.network.model.ThreadResponse

/**
 * Told, on the main thread, how a WhatsApp thread call ended.
 */
interface ThreadResultListener {
    fun onResult(threadResponse: ThreadResponse)
}
