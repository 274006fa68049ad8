package orgusers

/**
 * Search of the organisation's users. Built from numbers, it searches for those numbers ("|"
 * joined) with the identity's token as session.
 */
class OrgUsersListRequest(
    val number: String? = null,
    val token: String? = null,
    val sipPassword: String? = null,
    val extensionsSequentialNumbers: Int = 0,
    val numbers: String? = null,
    val searchByNumbers: Boolean = false
) {
    var paged: Boolean? = null
    var orgId: String? = null
    var sessionToken: String? = token
    var search: String? = if (searchByNumbers) numbers else null
    var pageSize: Int? = null
    var sortOrder: String? = null
    var filter: String? = null
    var page: Int? = null
    var limit: Int? = null
    var status: String? = null
}
