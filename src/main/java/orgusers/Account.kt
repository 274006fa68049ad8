package orgusers

/**
 * One user of the organisation.
 */
class Account {
    var number: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var email: String? = null
}
