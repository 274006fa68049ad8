package com.sydera.myids.contacts.data.manager

import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.model.ExchangeContactCursor
import com.sydera.myids.contacts.model.ContactDataRow
import com.sydera.myids.contacts.utils.ColorGenerator
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.ContactSyncUtils
import com.sydera.myids.util.PhoneNumberFormatter
import enums.ContactSource
import enums.PhoneNumberParser
import gal.GalContact
import logging2.Logger2
import session.SessionHolder
import javax.inject.Inject

// Converts GAL search results into contacts and stores them in the contacts database.
class GalContactImporter @Inject constructor() {

    //logging
    private val logTag: String = GalContactImporter::class.java.simpleName

    /**
     * Keys of the map built per GAL entry in processGalContacts and read back in buildContact.
     */
    private val tagAddress: String = "address"
    private val tagGivenName: String = "givenName"
    private val tagSurName: String = "surname"
    private val tagPhoneNumber: String = "number"
    private val tagPhoneNumbers: String = "phones"
    private val tagDisplayName: String = "displayName"
    private val tagPhoneType: String = "type"
    private val tagCompanyName: String = "companyName"
    private val tagJobTitle: String = "jobTitle"
    private val tagDepartment: String = "department"

    /**
     * Stored as the source of every new contact and used as the source filter in both lookups, so
     * only rows imported here are matched.
     */
    val sourceName = ContactSource.Exchange.name


    private fun buildContact(
        cv: HashMap<String, Any?>, identity: Long?, reload: Boolean, photoContent: String?
    ): Pair<Long, Contact> {

        // Kotlin's toString() on a missing key gives the text "null", so an absent field is stored
        // as "null" rather than as an empty value.
        var dispName = cv[tagDisplayName].toString()
        val address = cv[tagAddress].toString()
        val companyName = cv[tagCompanyName].toString()
        val jobTitle = cv[tagJobTitle].toString()
        val department = cv[tagDepartment].toString()

        val contactObj = Contact()
        if (identity != null) {
            contactObj.setIdentityId(identity)
        }

        //get selected number
        var selectedNumber: Number? = null
        // Only the selected number is needed from this record, so it is closed right after reading
        // it.
        var identityRecord = SessionHolder.getMe()

        if (identityRecord != null) {
            selectedNumber = identityRecord.getSelectedNumber()
            identityRecord.close()
            identityRecord = null
        }

        // The address is set first so it remains the display name if setting dispName below
        // throws.
        contactObj.setDisplayName(address)

        Logger2.e(logTag, "addContact() :: Corvane Identity " + identity + " ")

        try {
            contactObj.setDisplayName(dispName)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        contactObj.getDisplayName()

        // The sync key is the display name as text.
        val syncKey = "" + contactObj.getDisplayName()
        contactObj.setSyncKey(syncKey)
        contactObj.setSource(sourceName)

        contactObj.setDeleted(false)
        contactObj.setExternalId("-1")
        contactObj.setCompanyName(companyName)
        contactObj.setJobTitle(jobTitle)
        contactObj.setDepartment(department)

        var contactFetched: Boolean
        var rawContactID: Long = -1

        //Get random color from ColorGenerator class
        val colorGenerator = ColorGenerator.getInstance()!!
        // A new color is drawn on every call, so each newly saved row gets its own color.
        val randomColor = colorGenerator.nextColor()
        contactObj.setColor(randomColor)
        contactObj.setPhotoContent(photoContent)
        var existingContact: ExchangeContactCursor? = null

        // Without a selected number, existing rows are never looked up and a new row is always
        // saved.
        if (selectedNumber != null) {
            existingContact = findExistingNonVisibleContact(dispName, selectedNumber.toInt())
        }

        // Outcomes: an existing row with reload false, or one already visible, is reused and the
        // id stays -1. A hidden row is made visible; if a visible row with the same name then
        // exists, -1 is returned at once, otherwise a new row is saved.
        if (existingContact != null) {
            contactFetched = true
            if (reload) {
                if (!existingContact.isVisible()) {
                    existingContact.markVisible(existingContact.getId())
                    var existingContact2: ExchangeContactCursor? = null
                    if (selectedNumber != null) {
                        existingContact2 =
                            findExistingVisibleContact(dispName, selectedNumber.toInt())
                    }
                    if (existingContact2 != null) {
                        return Pair(-1L, contactObj)
                    }
                    contactFetched = false
                }
            }
        } else {
            contactFetched = false
        }

        if (!contactFetched) {

            // add the contact to the contacts database
            Logger2.v(logTag, "addContact() :: Couldn't find exchange contact in DB ")
            Logger2.e(
                logTag,
                "addContact() :: Couldn't find exchange contact " + contactObj.getDisplayName() + " so adding: " + sourceName + " syncKey: " + syncKey
            )

            // If the save fails, rawContactID stays -1 and no name row is written.
            if (contactObj.save()) {

                rawContactID = contactObj.getId()

                val contactNameStr = contactObj.getDisplayName()
                val firstName = cv[tagGivenName].toString()
                val lastName = cv[tagSurName].toString()

                // Then the Name object
                contactObj.setContactId(contactObj.getId())
                // The middle name is passed as a single space.
                ContactSyncUtils.saveContactName(
                    rawContactID, contactNameStr, firstName, " ", lastName
                )

                Logger2.e(
                    logTag,
                    "addContact() :: Corvane structured name  ID, " + rawContactID + " , Display Name : " + contactNameStr + ", middle name :  , surName : " + lastName
                )

            } else {

                Logger2.v(
                    logTag, "addContact() :: Found exchange contact in DB"
                )
                Logger2.e(
                    logTag,
                    "addContact() :: Found exchange contact in DB " + contactObj.getDisplayName() + ": " + sourceName + " syncKey: " + syncKey
                )
            }

        }

        Logger2.e(logTag, "addContact() :: Corvane contact is built successfully ")
        return Pair(rawContactID, contactObj)
    }

    private fun addEmail2(
        id: Long,
        contactObj: Contact,
        displayName: String,
        emailBrand: String?,
    ) {

        val formatterProvider = ContactDataRow()

        var email: String? = null

        if (!TextUtils.isEmpty(emailBrand)) {
            email = emailBrand

            // Only a value with exactly one colon is split, e.g. "prefix:value" gives "value";
            // with two or more colons the text is kept whole.
            if (email!!.contains(":")) {
                val parts = email.split(":")
                if (parts.size == 2) email = parts[1] // Use the second part as the email address
            }

            // Invalid addresses are dropped silently and no data row is saved.
            if (ContactSyncUtils.isValidEmail(email)) {

                val emailRef = ContactDataRow()
                emailRef.setContactId(id)
                emailRef.setEmailAddress(email)
                emailRef.setEmailType(CommonDataKinds.Email.TYPE_WORK.toString())

                emailRef.setMimeType(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                emailRef.save()

                formatterProvider.setContactId(id)
                formatterProvider.setEmailAddress(email)
                formatterProvider.setEmailType(CommonDataKinds.Email.TYPE_WORK.toString())

                formatterProvider.setMimeType(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)

                email?.let {
                    val newContact = Contact()
                    newContact.setEmail(it)
                    contactObj.setEmail(email)
                    newContact.setId(id)
                }
            }

        }

        Logger2.e(
            logTag, "addEmail() :: Email is added to contact, building Corvane contact is done! "
        )
    }

    private fun addPhone2(
        rawContactId: Long,
        typePbx: String,
        phoneNumber: String?,
        countryFormatter: String,
        contactObj: Contact,
    ) {

        /**Callee have to ensure that countryformatter is not null
         */

        Logger2.e(logTag, "addPhone() :: Let's add Phone number for Corvane Contact")

        // Removes formatting characters before country formatting, e.g. "(555) 123-4567" becomes
        // "5551234567".
        val finalNumber = PhoneNumberUtils.stripSeparators(phoneNumber)
        val num = DataCallUtils.formatNumber(finalNumber, countryFormatter)

        // With PBX enabled, every non-empty label is mapped to its code. Otherwise only non-empty,
        // non-numeric labels are mapped, and numeric codes are stored as given. Empty types are
        // always stored as given.
        var finalType = if (AppUtils.isPbxEnabled()) {
            if (TextUtils.isEmpty(typePbx)) {
                typePbx
            } else {
                PhoneNumberParser.fromLabel(typePbx).getCode().toString()
            }
        } else {
            if (!TextUtils.isEmpty(
                    typePbx
                ) && !PhoneNumberFormatter.isNumeric(typePbx)
            ) {
                PhoneNumberParser.fromLabel(typePbx).getCode().toString()
            } else {
                typePbx
            }
        }

        val formatterProvider = ContactDataRow()

        formatterProvider.setContactId(rawContactId)

        formatterProvider.setPhoneType(finalType)
        formatterProvider.setPhoneNumber(num)
        // The normalized dial string is taken from the country-formatted number, not from the raw
        // input.
        formatterProvider.setNormalizedNumber(DataCallUtils.toDialString(DataCallUtils.normalizeNumber(num)))

        formatterProvider.setMimeType(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        formatterProvider.save()

        Logger2.e(logTag, "addPhone() :: Adding phone contact to Corvane ")
    }

    /**
     * Returns null when the name is empty, the query matches nothing, or the query throws.
     */
    private fun findExistingNonVisibleContact(
        displayName: String?, identity: Int
    ): ExchangeContactCursor? {

        //exchange contacts, not from the identity (me)
        val contactProvider = ExchangeContactCursor()

        try {
            if (TextUtils.isEmpty(displayName)) return null

            val selection =
                String.format("source=? and display_name=?")

            // Bound in order to the two placeholders: source first, then display_name.
            val selArgs = arrayOf(sourceName, displayName)
            if (!contactProvider.query(
                    selection, selArgs, null, identity, false, false
                )
            ) {
                return null
            }
        } catch (ex: Exception) {
            Logger2.error(
                logTag, "getExistingNonVisibleExchangeContact() :: exception : " + ex.message
            )
            return null
        } finally {
            contactProvider.close()
        }
        return contactProvider
    }

    /**
     * Same lookup as findExistingNonVisibleContact except for the true flag passed to query.
     */
    private fun findExistingVisibleContact(
        name: String?, identity: Int
    ): ExchangeContactCursor? {

        val contactProvider = ExchangeContactCursor()
        val selArgs = ArrayList<Any>()

        var displayName: String? = name

        try {
            if (TextUtils.isEmpty(displayName)) return null

            val selection = String.format("source=? and display_name=?")

            val selArgs = arrayOf(sourceName, displayName)
            if (!contactProvider.query(
                    selection, selArgs, null, identity, true, false
                )
            ) {
                return null
            }
        } catch (e: Exception) {
            Logger2.error(
                logTag, "getExistingVisibleExchangeContact() :: exception : " + e.message
            )
            return null
        } finally {
            contactProvider.close()
        }
        return contactProvider
    }

    /**
     * A null or empty list gives an empty result.
     */
    fun processGalContacts(galCues: List<GalContact>?): List<com.sydera.myids.contacts.model.Contact> {

        Logger2.e(
            logTag,
            "processGALContacts() :: Start processing GAL contacts received from Search results. " + galCues?.size
        )

        if (galCues != null) {
            if (galCues.size == 0) return ArrayList()
        }

        val sourceContacts = ArrayList<com.sydera.myids.contacts.model.Contact>();

        if (galCues != null) {

            // Computed once per batch; when null, no phone rows are written for any entry.
            val countryFormatter =
                DataCallUtils.getCountryCode(SessionHolder.getCountryFormatter())

            galCues.forEach {

                val map = HashMap<String, Any?>()


                // Entries are skipped only when the subclass is non-empty and not
                // "OrganizationUser", compared without case. Entries with no class info or an
                // empty subclass are kept.
                if (it.getClassInfo() != null) {
                    val sub = it.getClassInfo()!!
                    Logger2.e(
                        logTag,
                        "processGALContacts() :: Get Subclass= " + sub.getSubclass()
                    )
                    if (!TextUtils.isEmpty(sub.getSubclass())) {
                        if (!sub.getSubclass()
                                .equals("OrganizationUser", ignoreCase = true)
                        ) {
                            Logger2.e(
                                "processGALContacts() :: Not org user ",
                                sub.getSubclass()
                            )
                            return@forEach
                        }
                    }
                }

                // Only non-null fields go into the map; missing ones reach buildContact as "null"
                // text.
                if (it.getDisplayName() != null) {
                    map.put(tagDisplayName, it.getDisplayName())
                    Logger2.e(
                        "processGALContacts() :: displayName = ",
                        it.getDisplayName()
                    )
                }

                if (it.getCompanyName() != null) {
                    map.put(tagCompanyName, it.getCompanyName())
                    Logger2.e(
                        "processGALContacts() :: companyname = ",
                        it.getCompanyName()
                    )
                }

                if (it.getJobTitle() != null) {
                    map.put(tagJobTitle, it.getJobTitle())
                    Logger2.e(
                        "processGALContacts() :: jobTitle = ",
                        it.getJobTitle()
                    )
                }

                if (it.getDepartment() != null) {
                    map.put(tagDepartment, it.getDepartment())
                    Logger2.e(
                        "processGALContacts() :: department = ",
                        it.getDepartment()
                    )
                }

                if (it.getSurname() != null) {
                    map.put(tagSurName, it.getSurname())
                    Logger2.e(
                        "processGALContacts() :: getSurname = ",
                        it.getSurname()
                    )
                }

                if (it.getGivenName() != null) {
                    map.put(tagGivenName, it.getGivenName())
                    Logger2.e(
                        "processGALContacts() :: getGivenName = ",
                        it.getGivenName()
                    )
                }

                /**
                 * Contacts are built above, email and phone lists will be built below
                 */

                //Add the contact into the contact DB
                val cp = buildContact(
                    map, SessionHolder.getIdentityID(), true,
                    it.getPhotoContent()
                )

                Logger2.e(
                    "processGALContacts() :: Contact is added for Corvane Contact = ",
                    it.getGivenName()
                )

                // This is -1 when no new row was saved: the contact was reused, a visible
                // duplicate exists, or the save failed.
                val newContactId = cp.first

                var builtContact = cp.second

                // getDisplayName() must be non-null here; `!!` throws otherwise, which ends
                // processing of the rest of the batch.
                Logger2.e(
                    logTag,
                    "processGALContacts() :: ContactID  <" + newContactId + " , " + it.getDisplayName()!! + ">"
                )

                // This equals the saved row id only when buildContact saved a new row.
                val mrId = builtContact.getContactId()
                Logger2.e(
                    logTag,
                    "processGALContacts() :: ContactID from Contact Obj  <" + mrId + " , " + it.getDisplayName()!! + ">"
                )

                if (it.getPhones() != null) {
                    var phoneBrands = it.getPhones()
                    if (phoneBrands != null) {
                        for (phoneBrand in phoneBrands) {
                            map[tagPhoneType] = phoneBrand.getType().toString()
                            Logger2.e(
                                "processGALContacts :: getType = ", phoneBrand
                                    .getType()
                            )

                            map[tagPhoneNumber] = phoneBrand.getNumber().toString()

                            Logger2.e(
                                "processGALContacts() :: getNumber = ",
                                phoneBrand.getNumber()
                            )

                            // Phone rows are written only for a newly saved row and a known
                            // country code. A phone with a null type throws at getType()!!.
                            if (newContactId > 0 && countryFormatter != null) {

                                addPhone2(
                                    newContactId,
                                    phoneBrand.getType()!!,
                                    phoneBrand.getNumber(),
                                    countryFormatter,
                                    builtContact
                                )

                            }
                            Logger2.e(
                                "processGALContacts() :: Phone number is added for Corvane Contact = ",
                                it.getGivenName()
                            )
                        }
                    }
                }

                if (it.getEmails() != null) {
                    var emailBrands = it.getEmails()
                    if (emailBrands != null) {
                        for (emailBrand in emailBrands) {
                            map[tagAddress] = emailBrand.getAddress().toString()
                            Logger2.e(
                                "processGALContacts() :: getAddress = ", emailBrand
                                    .getAddress()
                            )
                            addEmail2(
                                newContactId, builtContact, "", emailBrand.getAddress().toString()
                            )
                            Logger2.e(
                                "processGALContacts() :: Email is added for Corvane Contact = ",
                                it.getGivenName()
                            )

                            // Only the first email of each entry is stored.
                            break
                        }
                    }
                }

                builtContact.setPhotoContent(it.getPhotoContent())

                // Every entry that passes the subclass filter is returned, including reused
                // contacts whose id was -1.
                sourceContacts.add(builtContact)
            }
        }

        return sourceContacts;
    }

}
