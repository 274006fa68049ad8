package app.contacts2.model

/** A directory (GAL) contact as the directory search returns it. */
class Contact {
    var displayName: String? = null
    var emailAddress: String? = null
    var jobTitle: String? = null
    var companyName: String? = null
    var department: String? = null
    /** The photo, Base64 text as the directory sends it. */
    var photo: String? = null
    var givenName: String? = null
    var surname: String? = null
    var phoneNumbers: List<GalPhone>? = null
    var emailAddresses: List<GalEmail>? = null
    var postalAddresses: List<PostalAddress>? = null
}
