/*
 * Wraps the parsed fields of one SYNC SMS. The sync type, message count and time are read once in
 * the constructor, while getId reads the uid field on each call. accept routes the message to the
 * listener's onSyncMessage.
 */
package com.sydera.myids_vvm.sms

import com.sydera.myids_vvm.sms.OmtpConstants.MessageField

/** An OMTP SYNC message (//VVM:SYNC:ev=NM;id=..;c=..;dt=..): a change in the voicemail box. */
class SyncMessage @Throws(WrappedMessageException::class) constructor(private val data: WrappedMessageData) : ParseResult {
    private val type: OmtpEnums.SyncType? = data.getEnum(MessageField.SYNC_TRIGGER_EVENT, OmtpEnums.SyncType::class.java)
    /**
     * A missing count becomes 0 and a missing time 0L, so callers cannot tell an absent field from
     * a zero one.
     */
    private val newMessageCount: Int = data.getInteger(MessageField.NUM_MESSAGE_COUNT) ?: 0
    private val dateTime: Long = data.getTimeMillis(MessageField.TIME) ?: 0L

    override fun accept(listener: ParseResult.Listener) = listener.onSyncMessage(this)

    fun getType(): OmtpEnums.SyncType? = type

    fun getId(): String? = data.getString(MessageField.MESSAGE_UID)

    fun getNewMessageCount(): Int = newMessageCount

    fun getDateTime(): Long = dateTime

    override fun toString(): String = "SyncMessage $data"
}
