/*
 * Filters a JSON array of directory contacts by display name and maps each match into a Contact.
 * searchContacts parses the array, keeps entries whose DisplayName contains the search key, and
 * copies the present string fields. It then builds the phone, email and postal lists through the
 * three helper functions below. Fields whose keys are missing or JSON null are left at the Contact
 * defaults.
 */
package app.contacts2

import app.contacts2.model.Contact
import app.contacts2.model.GalEmail
import app.contacts2.model.GalPhone
import app.contacts2.model.PostalAddress
import logging2.Logger2
import org.json.JSONArray
import org.json.JSONException

/**
 * A JSONException propagates if the response is not a JSON array or an element is not an object,
 * so one bad element aborts the whole search.
 */
@Throws(JSONException::class)
fun searchContacts(gdContactResp:String, searchKey:String):List<Contact> {
    val array = JSONArray(gdContactResp)
    val contactsLength = array.length()
    val list: MutableList<Contact> = ArrayList()
    Logger2.log("ExchangeRepoImpl", "searchContact() :: contactsLength SIZE $contactsLength")
    for (i in 0 until contactsLength) {
        val contact = Contact()
        val contactJson = array.getJSONObject(i)
        // When DisplayName is missing or null it is not assigned, so the filter below tests
        // whatever display name Contact starts with.
        if (!contactJson.isNull("DisplayName")) contact.displayName = contactJson.getString("DisplayName")
        // Only contacts whose display name contains the search key (ignoring case) are kept
        if (contact.displayName?.contains(searchKey, true) == true) {
            // The same EmailAddress value is also wrapped into emailAddresses further down, so
            // both fields hold it.
            if (!contactJson.isNull("EmailAddress")) contact.emailAddress =
                contactJson.getString("EmailAddress")
            if (!contactJson.isNull("JobTitle")) contact.jobTitle = contactJson.getString("JobTitle")
            if (!contactJson.isNull("CompanyName")) contact.companyName = contactJson.getString("CompanyName")
            if (!contactJson.isNull("Department")) contact.department = contactJson.getString("Department")
            if (!contactJson.isNull("Photo")) contact.photo = contactJson.getString("Photo")
            if (!contactJson.isNull("GivenName")) contact.givenName = contactJson.getString("GivenName")
            if (!contactJson.isNull("Surname")) contact.surname = contactJson.getString("Surname")
            // Phones are appended in a fixed order (Work, Work 2, Home, Home 2, Mobile, Pager,
            // Work Fax), skipping absent keys. phoneNumbers is assigned even when the list stays
            // empty.
            val phones: MutableList<GalPhone> = ArrayList()
            if (!contactJson.isNull("BusinessPhone")) phones.add(
                toPhoneNumber(
                    contactJson.getString(
                        "BusinessPhone"
                    ), "Work"
                )
            )
            if (!contactJson.isNull("BusinessPhone2")) phones.add(
                toPhoneNumber(
                    contactJson.getString(
                        "BusinessPhone2"
                    ), "Work 2"
                )
            )
            if (!contactJson.isNull("HomePhone")) phones.add(
                toPhoneNumber(
                    contactJson.getString(
                        "HomePhone"
                    ), "Home"
                )
            )
            if (!contactJson.isNull("HomePhone2")) phones.add(
                toPhoneNumber(
                    contactJson.getString(
                        "HomePhone2"
                    ), "Home 2"
                )
            )
            if (!contactJson.isNull("MobilePhone")) phones.add(
                toPhoneNumber(
                    contactJson.getString(
                        "MobilePhone"
                    ), "Mobile"
                )
            )
            if (!contactJson.isNull("Pager")) phones.add(
                toPhoneNumber(
                    contactJson.getString(
                        "Pager"
                    ), "Pager"
                )
            )
            if (!contactJson.isNull("BusinessFax")) phones.add(
                toPhoneNumber(
                    contactJson.getString(
                        "BusinessFax"
                    ), "Work Fax"
                )
            )
            contact.phoneNumbers = phones
            if (!contactJson.isNull("EmailAddress")) {
                val emailAddress = contactJson.getString("EmailAddress")
                contact.emailAddresses = toScoredEmails(emailAddress)
            }
            // postalAddresses is only replaced when the key "1" holds a non-null value; otherwise
            // the Contact default remains.
            if (!contactJson.isNull("1")) {
                contact.postalAddresses = toPostalAddresses(contactJson.getString("1"))
            }
            list.add(contact)
        }
    }
    // Matches keep the order they had in the input array.
    return list
}

/**
 * The whole string becomes a single GalEmail without splitting, so the result always has exactly
 * one element.
 */
fun toScoredEmails(scoredEmailAddresses: String): List<GalEmail> {
    val emails: MutableList<GalEmail> = ArrayList()
    emails.add(GalEmail(email = scoredEmailAddresses))
    return emails
}

/**
 * For a null number the GalPhone is returned with neither number nor type set. Callers in
 * searchContacts always pass non-null strings from getString.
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
 * Null input yields an empty list; otherwise the entire string becomes the street of one
 * PostalAddress.
 */
fun toPostalAddresses(postalAddresses: String?): List<PostalAddress> {
    val addresses: MutableList<PostalAddress> = ArrayList()
    if (postalAddresses != null) addresses.add(PostalAddress(street = postalAddresses))
    return addresses
}
