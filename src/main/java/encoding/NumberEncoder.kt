package encoding

/**
 * Turns a stored number into its dialable form: digits only, keeping a leading "+".
 */
class NumberEncoder(private val number: String?) {

    fun encode(): String? {
        val value = number?.trim() ?: return null
        val digits = value.filter { it.isDigit() }
        return if (value.startsWith("+")) "+$digits" else digits
    }
}
