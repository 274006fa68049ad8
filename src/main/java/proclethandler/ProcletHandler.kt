package proclethandler

import com.sydera.myids.messaging.model.MessageStore

/**
 * Hands an uploaded picture message on to the channel that delivers it (key 1: the message
 * channel), once its mms id is known. Handlers register themselves in procletMap.
 */
interface ProcletHandler {

    fun send(tag: String?, messageData: MessageStore?, message: MessageStore)

    companion object {
        val procletMap: MutableMap<Long, ProcletHandler> = HashMap()
    }
}
