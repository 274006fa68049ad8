package response

/**
 * Answer of the settings calls: status code, text and the value now stored.
 */
class ApiResponse {
    var status: String? = null
    var description: String? = null
    var value: String? = null
}
