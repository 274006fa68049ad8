package enums

/**
 * How a contact is exchanged with the Exchange server; value is what the contact source manager
 * takes.
 */
enum class ContactSyncMode(val value: Int) {
    /** The local contact replaces the Exchange one. */
    LocalToExchangeOverwrite(1)
}
