package com.sydera.myids.messaging.model

import com.sydera.myids.messaging.helper.TimestampParser

/**
 * A message as the thread screen shows it: text or picture, sent or received, with its time.
 * representation 1 is the preview of a message (no tap actions); messageType 1111 marks a picture
 * still downloading.
 */
class ChatMessage(
    val messageId: Long,
    val messageBody: String?,
    val timestamp: Long,
    val isIncoming: Boolean,
    val type: Int,
    val dataType: Long,
    val filePath: String?,
    val downloadStatus: Long,
    val isConfirmed: Boolean,
    var representation: Int = 0,
    var messageType: Int = 0
) {
    val messageText: String?
        get() = messageBody

    val dateString: String
        get() = TimestampParser.format(timestamp)

    companion object {
        /** The message of a stored row: its system type, category (1 text, 2/3 picture) and media state. */
        @JvmStatic
        fun from(store: MessageStore): ChatMessage = ChatMessage(
            store.getId(), store.getBody(), store.getTimestamp(), store.getAction() != 2,
            store.getMessageType(), store.getCategory().toLong(), store.getLocalPath(),
            store.getMediaStatus().toLong(), store.getSyncStatus() == 1, 0, store.getCategory()
        )
    }
}
