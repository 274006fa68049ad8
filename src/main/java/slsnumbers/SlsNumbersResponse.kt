package slsnumbers

/**
 * Numbers the account may take as identities.
 */
class SlsNumbersResponse {
    var code: String? = null
    var message: String? = null
    var numbers: ArrayList<String>? = null
    var singleNumber: String? = null
    var subType: String? = null
}
