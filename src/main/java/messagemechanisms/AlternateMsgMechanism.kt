package messagemechanisms

import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.model.MessageStore
import com.sydera.myids.messaging.proclet.MessageLogger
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
        val sent = MessageHelper2.getRecipientsForThread(message.getThreadId())
            .mapNotNull { recipient -> recipient.getPhoneNumber()?.let { send(it, mmsId, type) } }
        // Sent to every one, it is marked sent as a text is (MessageSender).
        if (sent.isNotEmpty() && sent.all { it }) {
            MessageLogger.getLogMessage()?.updateMessage(message, null, null, null)
        }
    }
}
