package response

/**
 * Answer of the settings calls: status code, text and the value now stored.
 */
class ApiResponse {
    var status: String? = null
    var description: String? = null
    var value: String? = null

    /** Result code ("0" when done), the outcome ("Success") and its error flags. */
    var code: String? = null
    var result: String? = null
    var isError: Boolean? = null
    var isFailure: Boolean? = null

    /** Set by the caller once it has handled the answer: the code as text, the number it was for. */
    var handled: Boolean = false
    var statusCode: Int = 0
    var statusText: String? = null
    var mobileNumber: String? = null
    var invalidCode: Boolean = false
}
