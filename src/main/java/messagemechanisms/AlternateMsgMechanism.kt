package messagemechanisms

import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.model.MessageStore
import messaging.MsgMechanism
import proclethandler.ProcletHandler

/**
 * Message mechanisms 1 and 2; also the message channel (ProcletHandler key 1) that hands an
 * uploaded picture to the thread's recipients: its mms id, under the picture's type.
 */
class AlternateMsgMechanism : MsgMechanism, ProcletHandler {

    override fun send(tag: String?, messageData: MessageStore?, message: MessageStore) {
        val mmsId = message.getMmsId() ?: return
        val type = if (message.getCategory() == 3) "image/gif" else "image/jpeg"
        for (recipient in MessageHelper2.getRecipientsForThread(message.getThreadId())) {
            recipient.getPhoneNumber()?.let { send(it, mmsId, type) }
        }
    }
}
