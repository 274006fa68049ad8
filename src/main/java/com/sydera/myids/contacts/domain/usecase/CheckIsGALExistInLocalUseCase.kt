/*
 * Decides whether a directory (GAL) contact already exists in the user's local contacts and
 * reports the answer as a Flow of Resource values. invoke hashes the incoming contact, selects
 * local rows whose display name contains its company name, and hashes each candidate the same way
 * until one matches. Each hash reopens the contact by data id through getContactForId and closes
 * that cursor itself, so the caller's cursor only supplies an id. A match yields an error
 * resource, no match yields Success with the incoming contact, and Loading(true) and
 * Loading(false) bracket either result.
 */
package com.sydera.myids.contacts.domain.usecase

import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import logging2.Logger2
import enums.ContactSource
import resource.Resource
import resource.ResourceFactory
import java.security.MessageDigest
import java.util.Base64
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CheckIsGALExistInLocalUseCase @Inject constructor() {

    private val logTag = CheckIsGALExistInLocalUseCase::class.java.simpleName

    // SHA-256 over basic info, e-mails, phone numbers and postal addresses, Base64 encoded
    private fun hashForContactInfo(contact: GenericContact): String? {
        // Only the data id of the passed contact is used, so the caller's cursor position is left
        // untouched; an id that cannot be found gives a null hash.
        val genericContact = getContactForId(contact.getDataId()) ?: return null
        // Company name is the only basic field that goes into the digest; the name parts below are
        // only logged.
        val basicInfo = if (genericContact == null) "" else genericContact.getCompanyName()!!

        Logger2.debug(
            logTag,
            "hashForContactInfo():: Firstname last name : " +
                    "${genericContact?.getFirstName()} middle name : ${genericContact?.getMiddleName()} last name : ${genericContact?.getLastName()}"
        )
        Logger2.debug(logTag, "hashForContactInfo():: Basic info : $basicInfo")
        // The reopened cursor is closed in finally so it is released even if reading its data rows
        // throws.
        val listOfContactsData = try {
            ContactsUtil.getContactDataForContact(genericContact)
        } finally {
            genericContact.close()
        }
        val listOfEmails =
            listOfContactsData.filter { it.getMimetype() == Email.CONTENT_ITEM_TYPE }
        var email = ""
        // Each e-mail contributes its display name, appended in the order the data rows come back.
        listOfEmails.forEach { email += it.getDisplayName() }
        Logger2.debug(logTag, "hashForContactInfo() :: Email str : $email")
        val listOfPhoneNumbers =
            listOfContactsData.filter { it.getMimetype() == Phone.CONTENT_ITEM_TYPE }
        Logger2.debug(logTag, "hashForContactInfo() :: Email str : $email")
        var phone = ""
        listOfPhoneNumbers.forEach { phone += it.getPhoneNumber() }
        val listOfStructuredPostal =
            listOfContactsData.filter { it.getMimetype() == StructuredPostal.CONTENT_ITEM_TYPE }
        Logger2.debug(logTag, "hashForContactInfo() :: Phone str : $phone")

        var address = ""
        listOfStructuredPostal.forEach { address += it.getPostalAddress() }
        Logger2.debug(logTag, "hashForContactInfo() :: Address str : $address")

        // Fields are joined in a fixed order with no separators, so two contacts hash equal only
        // when these concatenated strings are identical.
        val message = basicInfo + email + phone + address
        val digest = MessageDigest.getInstance("SHA-256").digest(message.toByteArray())
        Logger2.debug(logTag, "hashForContactInfo() ::Full str : $message")
        return Base64.getEncoder().encodeToString(digest)
    }

    /**
     * On success the returned cursor sits on the requested id and the caller must close it; a
     * missing id or any exception closes it here and returns null.
     */
    fun getContactForId(id: Long): GenericContact? {
        var contact: GenericContact? = null
        try {
            contact = GenericContact.getCurrentUserContact()
            if (!contact!!.moveToId(id)) {
                contact.close()
                return null
            }
        } catch (e: Exception) {
            Logger2.error(logTag, "getContactForId Exception :" + e.message)
            contact?.close()
            return null
        }
        return contact
    }

    operator fun invoke(galResultContact: GenericContact): Flow<Resource<GenericContact>> =
        flow {
            emit(Resource.Loading(true))
            val displayName = galResultContact.getCompanyName()
            Logger2.debug(logTag, "invoke():: Start look up in DB for display name : $displayName")
            val resultHash = hashForContactInfo(galResultContact)
            Logger2.info(logTag, "hashForContactInfo():: Hash calculation ===> : $resultHash")

            val identity: Identity? = MyIDsApplication.currentIdentity

            if (identity != null) {
                val gc = GenericContact.getCurrentUserContact()

                Logger2.debug(
                    logTag, "invoke() :: Contacts list data :" + ContactSource.Exchange.name +
                            " , " + displayName
                )
                // Quotes are doubled so the name stays inside the SQL string literal
                val isContactExist = gc.queryWithSortOrder(
                    "display_name like '%${displayName?.replace("'", "''")}%'", null,
                    null, -1, true
                )
                Logger2.debug(
                    logTag, "invoke() :: Contacts list data Source Type :" + ContactSource.Exchange.name +
                            " , Display Name : $displayName, Exisiting : $isContactExist"
                )
                if (isContactExist) {

                    // After the loop this holds the hash of the last row examined, which the check
                    // below compares with resultHash.
                    var hashValue: String?
                    do {
                        Logger2.debug(
                            logTag,
                            "invoke() :: Contacts list data existence :" + gc.getCompanyName() + ", ID : " + gc.getDataId()
                        )
                        hashValue = hashForContactInfo(gc)
                        Logger2.info(
                            logTag,
                            "invoke() :: Hash for GC and GAL  : <$hashValue , $resultHash>"
                        )
                        // Stops on the first matching row; otherwise the loop runs until
                        // moveToNext reports no more rows.
                        if (resultHash == hashValue) break
                    } while (gc.moveToNext())

                    // Equal hashes here mean a row matched. If both hashes are null because
                    // neither contact could be reopened, they also compare equal and the contact
                    // is reported as existing.
                    if (resultHash != hashValue) {
                        Logger2.debug(
                            logTag,
                            "invoke() :: Contact is not exist let's emit the value :  $displayName"
                        )
                        emit(Resource.Success(galResultContact))

                    } else {
                        Logger2.debug(logTag, "invoke() :: Contact already exist with name  $displayName")
                        emit(
                            ResourceFactory.error(Exception(" Contact already exist with name "))
                        )
                    }
                } else {
                    Logger2.debug(logTag, "invoke() :: No contacts exist with Name $displayName")
                    emit(Resource.Success(galResultContact))
                }
                // Closed only in this branch, since the cursor is opened only when an identity is
                // present.
                gc.close()
            }
            // Emitted on every path that does not throw, including when no identity is set and
            // nothing else was emitted.
            emit(Resource.Loading(false))
        }
}
