package phone

/**
 * Small helpers on phone number text.
 */
object PhoneNumbers {
    /** The digits of number in their order; every other character is dropped. */
    @JvmStatic
    fun digitsOnly(number: String?): String = number?.filter { it in '0'..'9' } ?: ""
}
