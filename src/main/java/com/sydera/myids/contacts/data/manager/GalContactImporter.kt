/*
 * Turns GAL search entries into contacts, saving new ones to the local contacts database together
 * with their name, phone and email rows. processGalContacts copies each entry's non-null fields
 * into a keyed map and passes it to buildContact, then adds phones through addPhone and the first
 * email through addEmail, using the row id that buildContact returns. buildContact looks for a
 * contact with the same display name under the current identity through the two finder methods,
 * and saves a new row only when none is reused; otherwise it returns -1 as the id. Phone and email
 * rows are written only for a positive id, so a reused contact gets no new data rows.
 */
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
import com.sydera.myids.localdb.provider.ContactProviderUtils
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.ContactSyncUtils
import com.sydera.myids.util.PhoneNumberFormatter
import enums.ContactSource
import enums.PhoneNumberParser
import app.contacts2.model.Contact as GalContact
import logging2.Logger2
import session.SessionHolder
import javax.inject.Inject

// Converts GAL search results into contacts and stores them in the contacts database.
class GalContactImporter @Inject constructor() {

    //logging
    private val logTag: String = GalContactImporter::class.java.simpleName

    /**
     * Map keys shared by processGalContacts, which fills the map, and buildContact, which reads
     * it; a key that is never put reads back as null.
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
     * Stored as each new contact's source and used as the source argument in both lookups, so a
     * lookup only matches contacts saved with this same value.
     */
    val sourceName = ContactSource.Exchange.name


    /**
     * Returns the new row id paired with the built contact, or -1 when an existing contact is
     * reused or the save fails. The caller relies on a positive id to decide whether to write
     * phone and email rows.
     */
    private fun buildContact(
        cv: HashMap<String, Any?>, identity: Long?, reload: Boolean, photoContent: String?
    ): Pair<Long, Contact> {

        // toString() on a missing map value gives the text "null". A GAL entry with no display
        // name is therefore saved and looked up under the name "null", and the finders never see
        // an empty name from here.
        var dispName = cv[tagDisplayName].toString()
        val address = cv[tagAddress].toString()
        val companyName = cv[tagCompanyName].toString()
        val jobTitle = cv[tagJobTitle].toString()
        val department = cv[tagDepartment].toString()

        val contactObj = Contact()
        if (identity != null) {
            contactObj.setIdentity(identity)
        }

        //get selected number
        var selectedNumber: Number? = null
        // The current identity's rowId becomes the identity filter for both lookups, and the
        // record is closed once it has been read. With no current identity, selectedNumber stays
        // null and no lookup runs, so the contact is always saved as new.
        var identityRecord = SessionHolder.getCurrentIdentity()

        if (identityRecord != null) {
            selectedNumber = identityRecord.rowId
            identityRecord.close()
            identityRecord = null
        }

        // The address is set first, so it stays the display name only if setting the real name
        // below throws.
        contactObj.setDisplayName(address)

        Logger2.e(logTag, "addContact() :: Corvane Identity " + identity + " ")

        try {
            contactObj.setDisplayName(dispName)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        contactObj.getDisplayName()

        // The sync key is the display name as it stands after the steps above, so it matches the
        // name used in the lookups.
        val syncKey = "" + contactObj.getDisplayName()
        contactObj.setSync2(syncKey)
        contactObj.setSource(sourceName)

        contactObj.setDeleted(false)
        contactObj.setNativeContactId(-1)
        contactObj.setCompanyName(companyName)
        contactObj.setDepartment(jobTitle)
        contactObj.setFolderName(department)

        var contactFetched: Boolean
        // Stays -1 unless a save below succeeds, and that value tells the caller that nothing new
        // was written.
        var rawContactID: Long = -1

        //Get random color from ColorGenerator class
        val colorGenerator = ColorGenerator.getInstance()!!
        val randomColor = colorGenerator.nextColor()
        contactObj.setIconColor(randomColor)
        contactObj.setFolderId(photoContent)
        var existingContact: ExchangeContactCursor? = null

        if (selectedNumber != null) {
            existingContact = findExistingNonVisibleContact(dispName, selectedNumber.toInt())
        }

        // Example: a match whose isInVisibleGroup() is true leaves contactFetched true, so nothing
        // is saved and -1 is returned. A match outside the visible group is marked visible and
        // then re-queried as visible.
        if (existingContact != null) {
            contactFetched = true
            // processGalContacts always passes reload as true, so this branch runs for every match
            // found there.
            if (reload) {
                if (!existingContact.isInVisibleGroup()) {
                    existingContact.markVisible(existingContact.getRowId())
                    var existingContact2: ExchangeContactCursor? = null
                    if (selectedNumber != null) {
                        existingContact2 =
                            findExistingVisibleContact(dispName, selectedNumber.toInt())
                    }
                    // The visible lookup is only tested for null here. A hit returns -1 with the
                    // unsaved contact, and the found cursor is closed before returning.
                    if (existingContact2 != null) {
                        existingContact.close()
                        return Pair(-1L, contactObj)
                    }
                    // No visible match after marking, so the contact falls through and is saved as
                    // a new row.
                    contactFetched = false
                }
            }
        } else {
            contactFetched = false
        }
        // The safe call covers the path where no lookup ran or the lookup returned null.
        existingContact?.close()

        if (!contactFetched) {

            // add the contact to the contacts database
            Logger2.v(logTag, "addContact() :: Couldn't find exchange contact in DB ")
            Logger2.e(
                logTag,
                "addContact() :: Couldn't find exchange contact " + contactObj.getDisplayName() + " so adding: " + sourceName + " syncKey: " + syncKey
            )

            // The save must succeed before lastInsertedRowId() is read; if it fails, rawContactID
            // stays -1.
            if (contactObj.save()) {

                // The new row id is copied onto the object as well, so the returned contact and
                // the returned id agree.
                rawContactID = contactObj.lastInsertedRowId()

                val contactNameStr = contactObj.getDisplayName()
                val firstName = cv[tagGivenName].toString()
                val lastName = cv[tagSurName].toString()

                // Then the Name object
                contactObj.setRowIdValue(rawContactID)
                // The name row stores the given name and surname from the map, with a single space
                // as the middle name. Missing parts are stored as the text "null", for the same
                // reason as the display name.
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

    /**
     * Writes at most one work email data row for a contact. It is called with the id from
     * buildContact, which may be -1, so the save further down is guarded.
     */
    private fun addEmail(
        id: Long,
        contactObj: Contact,
        displayName: String,
        emailBrand: String?,
    ) {

        val formatterProvider = ContactDataRow()

        var email: String? = null

        if (!TextUtils.isEmpty(emailBrand)) {
            email = emailBrand

            if (email!!.contains(":")) {
                val parts = email.split(":")
                if (parts.size == 2) email = parts[1] // Use the second part as the email address
            }

            // Invalid addresses are dropped without writing anything, and the method still logs as
            // if an email was added.
            if (ContactSyncUtils.isValidEmail(email)) {

                val emailRef = ContactDataRow()
                emailRef.setContactId(id)
                emailRef.setData1(email)
                emailRef.setData2(CommonDataKinds.Email.TYPE_WORK.toString())

                emailRef.setMimetype(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                // A row is saved only for a positive id, so a reused contact (id -1) gets no email
                // row.
                if (id > 0) emailRef.save()

                formatterProvider.setContactId(id)
                formatterProvider.setData1(email)
                formatterProvider.setData2(CommonDataKinds.Email.TYPE_WORK.toString())

                formatterProvider.setMimetype(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)

                email?.let {
                    val newContact = Contact()
                    newContact.setCompanyNameValue(it)
                    contactObj.setCompanyNameValue(email)
                    newContact.setRowIdValue(id)
                }
            }

        }

        Logger2.e(
            logTag, "addEmail() :: Email is added to contact, building Corvane contact is done! "
        )
    }

    /**
     * Stores one phone data row for an already saved contact. The caller passes a non-null country
     * code and a type of "" in place of null.
     */
    private fun addPhone(
        rawContactId: Long,
        typePbx: String,
        phoneNumber: String?,
        countryFormatter: String,
        contactObj: Contact,
    ) {

        /**Callee have to ensure that countryformatter is not null
         */

        Logger2.e(logTag, "addPhone() :: Let's add Phone number for Corvane Contact")

        // Separators are removed before formatting for the country code. data1 holds the formatted
        // number and data4 its dial string, built from the normalized formatted number.
        val finalNumber = PhoneNumberUtils.stripSeparators(phoneNumber)
        val num = DataCallUtils.formatNumber(finalNumber, countryFormatter)

        // With PBX enabled, any non-empty type is treated as a label and mapped to its numeric
        // code through PhoneNumberParser. An empty type is kept as empty.
        var finalType = if (AppUtils.isPbxEnabled()) {
            if (TextUtils.isEmpty(typePbx)) {
                typePbx
            } else {
                PhoneNumberParser.fromLabel(typePbx).getCode().toString()
            }
        } else {
            // With PBX disabled, only a non-empty label that is not all digits is mapped. Example:
            // "5" stays "5", and "" stays "".
            if (!TextUtils.isEmpty(
                    typePbx
                ) && !TextUtils.isDigitsOnly(typePbx)
            ) {
                PhoneNumberParser.fromLabel(typePbx).getCode().toString()
            } else {
                typePbx
            }
        }

        val formatterProvider = ContactDataRow()

        formatterProvider.setContactId(rawContactId)

        formatterProvider.setData2(finalType)
        formatterProvider.setData1(num)
        // data1 keeps the formatted number for display, while data4 holds the normalized dial
        // string.
        formatterProvider.setData4(DataCallUtils.toDialString(DataCallUtils.normalizeNumber(num)))

        formatterProvider.setMimetype(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        // The contact row is marked as having a number, which the popup's Callback item and the
        // row's call icon read.
        if (formatterProvider.save()) ContactProviderUtils.setHasPhoneNumber(rawContactId)

        Logger2.e(logTag, "addPhone() :: Adding phone contact to Corvane ")
    }

    /**
     * On a match, returns the cursor still open, and the caller owns closing it. Returns null for
     * an empty name, for no match or for an exception.
     */
    private fun findExistingNonVisibleContact(
        displayName: String?, identity: Int
    ): ExchangeContactCursor? {

        //exchange contacts, not from the identity (me)
        val contactProvider = ExchangeContactCursor()
        // Set only after a successful query, so the finally block closes the cursor on every
        // failing path and leaves it open on success.
        var keepOpen = false

        try {
            // An early return here still runs the finally block, which closes the cursor.
            if (TextUtils.isEmpty(displayName)) return null

            val selection =
                String.format("source=? and display_name=?")

            val selArgs = arrayOf(sourceName, displayName)
            if (!contactProvider.query(
                    selection, selArgs, null, identity, false, false
                )
            ) {
                return null
            }
            keepOpen = true
        } catch (ex: Exception) {
            Logger2.error(
                logTag, "getExistingNonVisibleExchangeContact() :: exception : " + ex.message
            )
            return null
        } finally {
            // The cursor is closed only when it is not being handed back to the caller.
            if (!keepOpen) contactProvider.close()
        }
        return contactProvider
    }

    /**
     * Same search as the non-visible finder except that the fifth query argument is true. The
     * cursor is closed in finally on every path, including success, so the caller only tests the
     * result for null.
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
     * Returns one contact per GAL entry in input order. An empty list is returned for empty input,
     * and also for null input, because the loop is skipped.
     */
    fun processGalContacts(galCues: List<GalContact>?): List<com.sydera.myids.contacts.model.Contact> {

        Logger2.e(
            logTag,
            "processGALContacts() :: Start processing GAL contacts received from Search results. " + galCues?.size
        )

        // For an empty list, the method returns before the country code lookup and any logging per
        // contact.
        if (galCues != null) {
            if (galCues.size == 0) return ArrayList()
        }

        val sourceContacts = ArrayList<com.sydera.myids.contacts.model.Contact>();

        if (galCues != null) {

            // Looked up once per call and shared by all entries. If it is null, no phone rows are
            // written for any contact.
            val countryFormatter =
                DataCallUtils.getCountryCode(null)

            galCues.forEach {

                // A fresh map per entry, so fields from one GAL entry never carry over to the
                // next.
                val map = HashMap<String, Any?>()


                if (it.displayName != null) {
                    map.put(tagDisplayName, it.displayName)
                    Logger2.e(
                        "processGALContacts() :: displayName = ",
                        it.displayName
                    )
                }

                if (it.companyName != null) {
                    map.put(tagCompanyName, it.companyName)
                    Logger2.e(
                        "processGALContacts() :: companyname = ",
                        it.companyName
                    )
                }

                if (it.jobTitle != null) {
                    map.put(tagJobTitle, it.jobTitle)
                    Logger2.e(
                        "processGALContacts() :: jobTitle = ",
                        it.jobTitle
                    )
                }

                if (it.department != null) {
                    map.put(tagDepartment, it.department)
                    Logger2.e(
                        "processGALContacts() :: department = ",
                        it.department
                    )
                }

                if (it.surname != null) {
                    map.put(tagSurName, it.surname)
                    Logger2.e(
                        "processGALContacts() :: getSurname = ",
                        it.surname
                    )
                }

                if (it.givenName != null) {
                    map.put(tagGivenName, it.givenName)
                    Logger2.e(
                        "processGALContacts() :: getGivenName = ",
                        it.givenName
                    )
                }

                /**
                 * Contacts are built above, email and phone lists will be built below
                 */

                //Add the contact into the contact DB
                val cp = buildContact(
                    map, SessionHolder.getIdentityID(), true,
                    it.photo
                )

                // The first argument to Logger2.e here is a message, not logTag; this holds for
                // all the logging in this loop.
                Logger2.e(
                    "processGALContacts() :: Contact is added for Corvane Contact = ",
                    it.givenName
                )

                // Either a positive new row id or -1 for a reused contact or a failed save, and it
                // gates the phone rows below.
                val newContactId = cp.first

                var builtContact = cp.second

                // A missing display name is logged as "null".
                Logger2.e(
                    logTag,
                    "processGALContacts() :: ContactID  <" + newContactId + " , " + it.displayName + ">"
                )

                val mrId = builtContact.getContactId()
                Logger2.e(
                    logTag,
                    "processGALContacts() :: ContactID from Contact Obj  <" + mrId + " , " + it.displayName + ">"
                )

                if (it.phoneNumbers != null) {
                    var phoneBrands = it.phoneNumbers
                    if (phoneBrands != null) {
                        // The map updates inside this loop come after buildContact has already
                        // read the map, so they do not affect the saved contact.
                        for (phoneBrand in phoneBrands) {
                            map[tagPhoneType] = phoneBrand.type.toString()
                            Logger2.e(
                                "processGALContacts :: getType = ", phoneBrand
                                    .type
                            )

                            map[tagPhoneNumber] = phoneBrand.number.toString()

                            Logger2.e(
                                "processGALContacts() :: getNumber = ",
                                phoneBrand.number
                            )

                            // Phone rows are written only for a newly saved row and a known
                            // country code. A phone with a null type is stored with an empty type.
                            if (newContactId > 0 && countryFormatter != null) {

                                addPhone(
                                    newContactId,
                                    phoneBrand.type ?: "",
                                    phoneBrand.number,
                                    countryFormatter,
                                    builtContact
                                )

                            }
                            Logger2.e(
                                "processGALContacts() :: Phone number is added for Corvane Contact = ",
                                it.givenName
                            )
                        }
                    }
                }

                // The email is passed the same id as the phones, and addEmail saves nothing when
                // the id is not positive.
                if (it.emailAddresses != null) {
                    var emailBrands = it.emailAddresses
                    if (emailBrands != null) {
                        for (emailBrand in emailBrands) {
                            map[tagAddress] = emailBrand.email.toString()
                            Logger2.e(
                                "processGALContacts() :: getAddress = ", emailBrand
                                    .email
                            )
                            addEmail(
                                newContactId, builtContact, "", emailBrand.email.toString()
                            )
                            Logger2.e(
                                "processGALContacts() :: Email is added for Corvane Contact = ",
                                it.givenName
                            )

                            // Only the first email address of each entry is processed.
                            break
                        }
                    }
                }

                // This sets the same photo value that buildContact already stored through
                // photoContent.
                builtContact.setFolderId(it.photo)

                // Every entry is returned, including reused
                // contacts whose id was -1.
                sourceContacts.add(builtContact)
            }
        }

        return sourceContacts;
    }

}
