package proclethandler

import com.sydera.myids.messaging.model.MessageStore
import messagemechanisms.AlternateMsgMechanism

/**
 * Hands an uploaded picture message on to the channel that delivers it (key 1: the message
 * channel), once its mms id is known. procletMap holds the handlers by key.
 */
interface ProcletHandler {

    fun send(tag: String?, messageData: MessageStore?, message: MessageStore)

    companion object {
        val procletMap: MutableMap<Long, ProcletHandler> = hashMapOf(1L to AlternateMsgMechanism())
    }
}
