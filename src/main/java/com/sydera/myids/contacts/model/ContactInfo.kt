package com.sydera.myids.contacts.model

/**
 * One phone number of a contact as the lookups collect it: its label (type or custom label), the
 * number and whether it is the contact's default number.
 */
data class ContactInfo(val label: String, val phoneNumber: String?, val isPrimary: Boolean) {
    override fun toString(): String = "$label: $phoneNumber"
}
