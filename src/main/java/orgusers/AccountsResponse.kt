package orgusers

/**
 * Users of the organisation that match a search.
 */
class AccountsResponse {
    var accounts: List<Account>? = null
    var total: Int? = null
}
