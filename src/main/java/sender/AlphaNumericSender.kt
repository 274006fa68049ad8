package sender

/**
 * The sender of an incoming message as the SIP From header gives it: a display name (the content
 * URI name) and the user part, which is a number or, for alphanumeric senders, a name.
 * For example "\"Bank\" <sip:BANK@host>" is the alphanumeric sender BANK named Bank.
 */
class AlphaNumericSender(fromUri: String?) {

    private val senderNumber: String?
    private val contentUriName: String?

    init {
        var text = fromUri?.trim()
        var name: String? = null
        if (text != null && text.startsWith("\"")) {
            val end = text.indexOf('"', 1)
            if (end > 0) {
                name = text.substring(1, end)
                text = text.substring(end + 1).trim()
            }
        }
        text = text?.removePrefix("<")?.removeSuffix(">")
        text = text?.removePrefix("sips:")?.removePrefix("sip:")?.removePrefix("tel:")
        senderNumber = text?.substringBefore('@')?.substringBefore(';')
        contentUriName = if (name.isNullOrEmpty()) senderNumber else name
    }

    fun getSenderNumber(): String? = senderNumber

    fun getContentUriName(): String? = contentUriName

    /** A sender whose user part has letters is no phone number. */
    fun isAlphaNumeric(): Boolean = senderNumber?.any { it.isLetter() } == true
}
