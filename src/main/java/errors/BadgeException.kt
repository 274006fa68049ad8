package errors

/** No receiver on the device takes the badge count broadcast. */
class BadgeException(message: String) : Exception(message)
