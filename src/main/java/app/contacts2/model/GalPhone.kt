package app.contacts2.model

/** A phone number of a directory contact and its kind ("Work", "Mobile", ...). */
class GalPhone {
    var number: String? = null
    var type: String? = null
}
