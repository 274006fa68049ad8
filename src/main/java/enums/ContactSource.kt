package enums

/**
 * Where an identity's contacts come from; value is what the identity row stores in
 * contacts_use_native (0 none chosen, 1 the device's contacts, 2 the app's own store, 3 the
 * directory/Exchange folder).
 */
enum class ContactSource(val value: Int, private val label: String) {
    Unknown(0, "Unknown"),
    Native(1, "Native"),
    Norrizo(2, "Norrizo"),
    Exchange(3, "Exchange");

    companion object {
        fun fromValue(value: Int?): ContactSource = values().firstOrNull { it.value == value } ?: Unknown

        fun displayName(value: Int?): String = fromValue(value).label
    }
}
