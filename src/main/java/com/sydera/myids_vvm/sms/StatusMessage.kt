package com.sydera.myids_vvm.sms

import com.sydera.myids_vvm.sms.OmtpConstants.MessageField

/**
 * An OMTP STATUS message (//VVM:STATUS:st=..;rc=..;srv=..;u=..;pw=..). The enumerated fields are
 * read when the message is built, so a bad value refuses the message.
 */
class StatusMessage @Throws(WrappedMessageException::class) constructor(private val data: WrappedMessageData) : ParseResult {
    private val subscriberStatus: OmtpEnums.SubscriberStatus? =
        data.getEnum(MessageField.PROVISIONING_STATUS, OmtpEnums.SubscriberStatus::class.java)
    private val result: OmtpEnums.ResultCode? =
        data.getEnum(MessageField.RETURN_CODE, OmtpEnums.ResultCode::class.java)
    // A STATUS message without a message count announces none.
    private val messageCount: Int = data.getInteger(MessageField.NUM_MESSAGE_COUNT) ?: 0

    override fun accept(listener: ParseResult.Listener) = listener.onStatusMessage(this)

    fun getSubscriberStatus(): OmtpEnums.SubscriberStatus? = subscriberStatus

    fun getResult(): OmtpEnums.ResultCode? = result

    fun getStatusCode(): String? = data.getString(MessageField.RETURN_CODE)

    /** The IMAP user name; its part before the first "/" is the subscriber. */
    fun getMessageId(): String? = data.getString(MessageField.IMAP_USER_NAME)

    fun getServerInfo(): String? = data.getString(MessageField.SERVER_ADDRESS)

    fun getImapPort(): Int? = data.getInteger(MessageField.IMAP_PORT)

    fun getMailbox(): String? = data.getString(MessageField.CLIENT_SMS_DESTINATION_NUMBER)

    fun getLastUpdate(): String? = data.getString(MessageField.LAST_UPDATE)

    fun getReason(): String? = data.getString(MessageField.TUI_ACCESS_NUMBER)

    fun getUri(): String? = data.getString(MessageField.SUBSCRIPTION_URL)

    fun getMessageCount(): Int = messageCount

    fun getDeliveryStatus(): String? = data.getString(MessageField.DELIVERY_STATUS)

    fun getGreetingFlag(): String? = data.getString(MessageField.GREETINGS_MANAGEMENT)

    fun getErrorCode(): String? = data.getString(MessageField.ERROR_CODE)

    fun getDescription(): String? = data.getString(MessageField.DESCRIPTION)

    /** The IMAP password. */
    fun getPin(): String? = data.getString(MessageField.IMAP_PASSWORD)

    override fun toString(): String = "StatusMessage $data"
}
