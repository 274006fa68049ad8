package events

/**
 * The SLS numbers an account may take as identities, as the screens receive them: the server's
 * code and message, the numbers, and the single number kept apart in extraNumbers.
 */
class SlsNumbersResponse {
    var code: String? = null
    var message: String? = null
    val numbers: ArrayList<String> = ArrayList()
    val extraNumbers: ArrayList<String> = ArrayList()
    val subTypes: ArrayList<String> = ArrayList()
}
