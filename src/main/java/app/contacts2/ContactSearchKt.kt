package app.contacts2

import app.contacts2.model.Contact
import app.contacts2.model.GalEmail
import app.contacts2.model.GalPhone
import app.contacts2.model.PostalAddress
import logging2.Logger2
import org.json.JSONArray
import org.json.JSONException

/**
 * Parses a JSON array string and keeps only the entries whose DisplayName contains searchKey,
 * ignoring case. An empty searchKey keeps every entry that has a name. Throws JSONException if the
 * text is not an array or an element is not an object.
 */
@Throws(JSONException::class)
fun searchContacts(gdContactResp:String, searchKey:String):List<Contact> {
    val array = JSONArray(gdContactResp)
    val c = array.length()
    val list: MutableList<Contact> = ArrayList()
    Logger2.log("ExchangeRepoImpl", "searchContact() :: contactsLength SIZE $c")
    for (i in 0 until c) {
        val contact = Contact()
        val obj = array.getJSONObject(i)
        // isNull is true for a missing key and for JSON null, so getString never throws here. A
        // contact without DisplayName is always dropped.
        if (!obj.isNull("DisplayName")) contact.displayName = obj.getString("DisplayName")
        // Only contacts whose display name contains the search key (ignoring case) are kept
        if (contact.displayName?.contains(searchKey, true) == true) {
            if (!obj.isNull("EmailAddress")) contact.emailAddress =
                obj.getString("EmailAddress")
            if (!obj.isNull("JobTitle")) contact.jobTitle = obj.getString("JobTitle")
            if (!obj.isNull("CompanyName")) contact.companyName = obj.getString("CompanyName")
            if (!obj.isNull("Department")) contact.department = obj.getString("Department")
            if (!obj.isNull("Photo")) contact.photo = obj.getString("Photo")
            if (!obj.isNull("GivenName")) contact.givenName = obj.getString("GivenName")
            if (!obj.isNull("Surname")) contact.surname = obj.getString("Surname")
            // Phones keep this fixed order: Work, Work 2, Home, Home 2, Mobile, Pager, Work Fax.
            // Absent fields are skipped, so the list may be empty but is never null.
            val phones: MutableList<GalPhone> = ArrayList()
            if (!obj.isNull("BusinessPhone")) phones.add(
                toPhoneNumber(
                    obj.getString(
                        "BusinessPhone"
                    ), "Work"
                )
            )
            if (!obj.isNull("BusinessPhone2")) phones.add(
                toPhoneNumber(
                    obj.getString(
                        "BusinessPhone2"
                    ), "Work 2"
                )
            )
            if (!obj.isNull("HomePhone")) phones.add(
                toPhoneNumber(
                    obj.getString(
                        "HomePhone"
                    ), "Home"
                )
            )
            if (!obj.isNull("HomePhone2")) phones.add(
                toPhoneNumber(
                    obj.getString(
                        "HomePhone2"
                    ), "Home 2"
                )
            )
            if (!obj.isNull("MobilePhone")) phones.add(
                toPhoneNumber(
                    obj.getString(
                        "MobilePhone"
                    ), "Mobile"
                )
            )
            if (!obj.isNull("Pager")) phones.add(
                toPhoneNumber(
                    obj.getString(
                        "Pager"
                    ), "Pager"
                )
            )
            if (!obj.isNull("BusinessFax")) phones.add(
                toPhoneNumber(
                    obj.getString(
                        "BusinessFax"
                    ), "Work Fax"
                )
            )
            contact.phoneNumbers = phones
            // The same EmailAddress value is also stored in emailAddress above.
            if (!obj.isNull("EmailAddress")) {
                val emailAddress = obj.getString("EmailAddress")
                contact.emailAddresses = toScoredEmails(emailAddress)
            }
            // The whole string under "1" becomes the street of a single address. It is not split.
            if (!obj.isNull("1")) {
                contact.postalAddresses = toPostalAddresses(obj.getString("1"))
            }
            list.add(contact)
        }
    }
    return list
}

/**
 * Always returns exactly one entry holding the input string unchanged.
 */
fun toScoredEmails(scoredEmailAddresses: String): List<GalEmail> {
    val emails: MutableList<GalEmail> = ArrayList()
    emails.add(GalEmail(email = scoredEmailAddresses))
    return emails
}

/**
 * A null number leaves both number and type unset.
 */
fun toPhoneNumber(phoneNumber: String?, type: String?): GalPhone {
    val phone = GalPhone()
    if (phoneNumber != null) {
        phone.number = phoneNumber
        phone.type = type
    }
    return phone
}

/**
 * Returns an empty list for null, otherwise one entry.
 */
fun toPostalAddresses(postalAddresses: String?): List<PostalAddress> {
    val addresses: MutableList<PostalAddress> = ArrayList()
    if (postalAddresses != null) addresses.add(PostalAddress(street = postalAddresses))
    return addresses
}
