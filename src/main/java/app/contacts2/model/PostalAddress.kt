package app.contacts2.model

/** A postal address of a directory contact, as one line. */
data class PostalAddress(val street: String? = null)
