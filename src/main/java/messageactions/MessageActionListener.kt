package messageactions

/**
 * What the thread screen does for a tap in a message bubble: a long press on a text, the picture
 * of a picture message and its action button, and the WhatsApp opt-in answers.
 */
interface MessageActionListener {
    fun onMessageLongClick(messageId: Long, messageBody: String?)
    fun onImageClicked()
    fun onImageLongClick()
    fun onMessageActionRequest()
    fun onResend()
    fun onSendYes()
    fun onSendNo()
}
