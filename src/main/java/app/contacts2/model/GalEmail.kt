package app.contacts2.model

/** An e-mail address of a directory contact. */
data class GalEmail(val email: String? = null)
