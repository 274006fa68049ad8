/*
 * Gathers contact helpers used across the app. It decides whether a number counts as private or
 * unknown, and opens the contact, dialer, message and call-detail screens through intents. It
 * seeds the identity's own numbers as contacts, finds a contact by phone number using many text
 * forms of that number, builds display names, initials and placeholder photo values, and decides
 * whether an Exchange sync runs when the app comes to the foreground. State is read from
 * MyIDsApplication (current identity, user session, context) and from the contact tables, reached
 * through model classes, the app's content provider or a SQLCipher database passed in. Most
 * methods catch exceptions, log them and return a default value instead of throwing.
 */
package com.sydera.myids.contacts.utils

import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.util.Patterns
import com.sydera.moviusgood.R
import com.sydera.myids.bems.BemsServerRegistry
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.model.ContactCounter
import com.sydera.myids.contacts.model.ContactDataRow
import com.sydera.myids.contacts.model.ContactItem
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.contacts.provider.ContactsDatabaseHelper
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.datacalls.ui.CallsDetailActivity
import com.sydera.myids.datacalls.ui.DialerActivity
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.home.main.AncillaryActivity
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.messaging.helper.TimestampParser
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.receivers.ExchangeSyncFlags
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.ContactSourceManagerProvider
import com.sydera.myids.util.PhoneNumberFormatter
import com.sydera.myids.util.StringUtils
import enums.ContactSource
import app.events.NetworkAlertEvent
import logging2.Logger2
import net.sqlcipher.database.SQLiteDatabase
import org.greenrobot.eventbus.EventBus
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Holds no state of its own besides TAG; all data comes from the arguments, MyIDsApplication or
 * the contact databases.
 */
object ContactsUtil {

    private const val TAG = "ContactsUtil"

    /*
    ----------------------------------------------------------------------
    ---------------------- Misc. Methods ---------------------------------
     ----------------------------------------------------------------------
     */


    fun insertIdentityContact(identityId: Long, contactId: Long, source: String?, database: SQLiteDatabase) {
        // Links an identity to a contact by inserting one row into identity_contact on the
        // caller's database. The source column is left out entirely when source is null. The
        // method makes no check for an existing pair, and it returns nothing about the insert.
        val contentValues = ContentValues()
        contentValues.put("identity", identityId)
        contentValues.put("contact", contactId)
        if (source != null) {
            contentValues.put("source", source)
        }

        database.insert("identity_contact", null, contentValues)

    }

    fun isValidEmail(email: String): Boolean {
        // Matches the whole string against Android's built-in email pattern, so leading or
        // trailing spaces or extra text make it fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun isNumberAllowedCallOrMessage(number: String?, mdn: String? = null): Boolean {
        // A number may be called or messaged only when it is neither private (checked by
        // isPrivateNumber with mdn as the line to compare) nor unknown. A null or empty number is
        // false for both checks, so it is reported as allowed.
        val isAllowed = (!isPrivateNumber(number, mdn)) && !isUnknownNumber(number)
        Logger2.info(TAG, "isNumberAllowedCallOrMessage $isAllowed")
        return isAllowed
    }

    fun isPrivateCall(number: String?, identity: Identity? = null): Boolean {

        var privateCall = false
        try {
            // The number is normalized before the private test. The line to compare against comes
            // from the current MessageHelper2 for the given identity. When no helper exists, that
            // line is null, and isPrivateNumber then asks the helper for its default call number
            // instead.
            val normalizePhoneNumber = PhoneNumberFormatter.normalizePhoneNumber(number)
            val messageHelper2 = MessageHelper2.current()
            val determineCallNumber = messageHelper2?.getCallNumber(identity)
            privateCall = isPrivateNumber(normalizePhoneNumber, determineCallNumber)

        } catch (e1: Exception) {
            Logger2.error(TAG, "isPrivateCall exception" + e1.message)
        }
        Logger2.info(TAG, "isPrivateCall $privateCall")
        return privateCall
    }

    fun isPrivateNumber(number: String?, mdn: String? = null): Boolean {
        // Three cases are tested in order. First, the formatted number equals the fixed code
        // string, or the raw text contains "Private". Second, the formatted number equals the
        // formatted line number, taken from mdn when given and otherwise from the current
        // MessageHelper2. In every other case the result is false. Null or empty input is never
        // private.
        return if (!StringUtils.isEmptyOrNullString(number)) {
            val formatAreaCode = PhoneNumberFormatter.format(number).toString()
            // number is known to be non-empty inside this branch, so the !! cannot throw here.
            if ("16189" == formatAreaCode || isPrivateString(number!!)) {
                Logger2.info(TAG, "isPrivateNumber $formatAreaCode satisfied-1")
                true
            } else {
                // Example: when number and mdn format to the same string, the caller's own line
                // counts as private, so isNumberAllowedCallOrMessage refuses calls and messages to
                // it.
                val selectedNumber = if (!StringUtils.isEmptyOrNullString(mdn)) {
                    mdn
                } else {
                    val messageHelper2 = MessageHelper2.current()
                    messageHelper2?.getCallNumber()
                }

                // Both sides go through PhoneNumberFormatter.format. Different spellings of one
                // number therefore compare equal only if the formatter turns them into the same
                // text.
                if (!StringUtils.isEmptyOrNullString(selectedNumber) && PhoneNumberFormatter.format(selectedNumber).toString() == formatAreaCode) {
                    Logger2.info(TAG, "isPrivateNumber satisfied-2")
                    true
                } else {
                    Logger2.info(TAG, "isPrivateNumber not satisfied-3")
                    return false
                }
            }
        } else {
            Logger2.info(TAG, "isPrivateNumber not satisfied-3")
            return false
        }
    }

    fun isPrivateString(phoneNumber: String): Boolean {
        // The match ignores case and looks for a substring, so "Private", "private caller" and
        // "PRIVATE NUMBER" all return true.
        return if (phoneNumber.equals("Private", ignoreCase = true) || phoneNumber.contains("Private", ignoreCase = true)) {
            Logger2.info(TAG, "isPrivateString")
            true
        } else {
            Logger2.info(TAG, "is not a PrivateString")
            false
        }
    }

    private fun isUnknownNumber(number: String?): Boolean {
        // Null or empty input is not unknown. Otherwise the number is unknown when its text
        // contains "Unknown" in any case, or when its formatted form equals the second fixed code
        // string.
        val isUnknown = if (StringUtils.isEmptyOrNullString(number)) {
            false
        } else {
            val formatAreaCode = PhoneNumberFormatter.format(number).toString()
            isPrivateOrUnknown(number) || "21141" == formatAreaCode
        }
        Logger2.info(TAG, "isUnknownNumber $isUnknown")
        return isUnknown
    }

    fun isPrivateOrUnknown(name: String?): Boolean {
        // Uses the same substring rule as isPrivateString, but for "Unknown": "Unknown Caller"
        // returns true, while null or empty returns false.
        Logger2.info(TAG, "isPrivateOrUnKnown")
        if (!StringUtils.isEmptyOrNullString(name)) {
            if (name!!.equals("Unknown", ignoreCase = true) || name.contains("Unknown", ignoreCase = true)) {
                Logger2.info(TAG, "is UnKnownString")
                return true
            }
        }
        Logger2.info(TAG, "is not a UnKnownString")
        return false
    }

    fun isPrivateRecipient(recipient: RecipientContact?): Boolean {
        // A recipient is private only when its stored contactType parses to an Int equal to
        // MessageTypeHelper.ContactTypes.privateType(). A null recipient or an empty type gives
        // false.
        var privateCallStatus = false
        if (recipient != null && !StringUtils.isEmptyOrNullString(recipient.contactType)) {
            val contactType: Int? = recipient.contactType?.toInt()
            val privateTypeValue = MessageTypeHelper.ContactTypes.privateType()
            if (contactType != null && contactType == privateTypeValue) {
                privateCallStatus = true
            }
        }
        return privateCallStatus
    }

    fun isPrivateContactNumber(callNumber: String?, identityId: Long?): Boolean {
        // Builds a RecipientContact for the number and identity, using 0 when identityId is null,
        // and applies isPrivateRecipient to it. An empty number is never private.
        var privateCallStatus = false
        if (!StringUtils.isEmptyOrNullString(callNumber)) {
            val recipientContact = RecipientContact(callNumber, identityId ?: 0L)
            privateCallStatus = isPrivateRecipient(recipientContact)
        }
        return privateCallStatus
    }

    fun updateRecipientContactCliNumber(actualFarNumber: String?, cliNumber: String?, isCliFormatCall: Boolean?, identityId: Long): RecipientContact {
        // A rowId above zero marks a recipient already stored for this number and identity. An
        // existing row gets the new cliNumber only when isCliFormatCall is true; null counts as
        // false. A missing row is always saved with cliNumber, even when cliNumber is null. Either
        // way the same object is returned, so callers see the row as it stands after the write.
        val recipientContact = RecipientContact(actualFarNumber, identityId)
        if (recipientContact.rowId > 0L) {
            if (isCliFormatCall != true) {
                return recipientContact
            }
            recipientContact.cliNumber = cliNumber
            recipientContact.update(recipientContact.rowId)
            Logger2.info(TAG, "RecipientContact updated with cliNumber")
        } else {
            recipientContact.cliNumber = cliNumber
            recipientContact.save()
            Logger2.info(TAG, "RecipientContact inserted with cliNumber")
        }
        return recipientContact
    }

    fun getRecipientContact(number: String?, identityId: Long): RecipientContact? {
        // Always returns a RecipientContact, never null, even though the return type allows null.
        // The two branches only log, so callers test rowId > 0 to learn whether a stored row was
        // found.
        val recipientContact = RecipientContact(number, identityId)
        if (recipientContact.rowId > 0L) {
            Logger2.info(TAG, "Recipient Contact Exists")
        } else {
            Logger2.info(TAG, "Recipient Contact Doesn't Exist")
        }
        return recipientContact
    }

    fun hasNoContactList(): Boolean {
        // Returns true only when the current identity's contact query ran and produced no rows.
        // For the Native source, the contact object is moved to its first row before counting. For
        // other sources, contacts are queried by the identity column. An exception leaves the
        // result false, so an error reads as "has contacts".
        var noContactData = false
        var genericContact: GenericContact? = null
        val currentIdentityId = MyIDsApplication.currentIdentityId
        val accountType = MyIDsApplication.contactSourceOf(currentIdentityId)

        try {
            genericContact = GenericContact.getContactById(currentIdentityId)
            if (accountType == ContactSource.Native.value) {
                genericContact.moveToFirst()
                if (genericContact.count() <= 0) {
                    noContactData = true
                }
            } else {
                genericContact.queryContacts("identity=?", arrayOf(currentIdentityId.toString()), null)
                if (genericContact.count() <= 0) {
                    noContactData = true
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "hasNoContactList Exception :" + e.message)
        } finally {
            // Closed on every path, including after an exception thrown by the query.
            genericContact?.close()
        }
        return noContactData
    }

    fun startSwapContactActivity(context: Context, contactId: Long, phoneNumber: String?, newPhoneNumber: String?, name: String?) {
        // Opens AncillaryActivity with fragment code 17. It sends the contact id, the current and
        // the new phone number, and the name. ContactAdd and ContactMoveInvisible are both set to
        // false.
        val intent = Intent(context, AncillaryActivity::class.java)
        intent.putExtra("SwapFragment", 17)

        intent.putExtra("ContactID", contactId)
        intent.putExtra("ContactAdd", false)
        intent.putExtra("PhoneNumber", phoneNumber)
        intent.putExtra("NewPhoneNumber", newPhoneNumber)
        intent.putExtra("ContactMoveInvisible", false)
        intent.putExtra("ContactName", name)

        context.startActivity(intent)
    }

    fun startAddContactActivity(context: Context?, contactId: Long, newPhoneNumber: String?) {
        // Opens the same screen with fragment code 16 and ContactAdd set to true. A null context
        // turns the call into a no-op, because startActivity is skipped.
        val intent = Intent(context, AncillaryActivity::class.java)
        intent.putExtra("SwapFragment", 16)
        intent.putExtra("ContactID", contactId)
        intent.putExtra("ContactAdd", true)
        intent.putExtra("ContactMoveInvisible", false)
        intent.putExtra("NewPhoneNumber", newPhoneNumber)
        context?.startActivity(intent)
    }

    fun startContactInfoActivity(context: Context, contactId: Long) {
        // Fragment code 9 opens the contact info screen. FLAG_ACTIVITY_NEW_TASK lets the start
        // succeed from a context that is not an Activity, such as the application context.
        val intent = Intent(context, AncillaryActivity::class.java)
        intent.putExtra("SwapFragment", 9)
        intent.putExtra("ContactID", contactId)
        intent.putExtra("ContactMoveInvisible", false)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun startContactInfoActivityForNumber(context: Context?, contactId: Long, phoneNumber: String?) {
        // Works like startContactInfoActivity but also passes PhoneNumber and leaves
        // ContactMoveInvisible unset.
        val intent = Intent(context, AncillaryActivity::class.java)
        intent.putExtra("SwapFragment", 9)
        intent.putExtra("ContactID", contactId)
        intent.putExtra("PhoneNumber", phoneNumber)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context?.startActivity(intent)
    }

    /** Opens the dialer with the number; its call key places the call. */
    fun startCall(context: Context, number: String?) {
        // NEW_TASK lets this start from a context that is not an Activity. The number may be null
        // and is passed through unchanged.
        context.startActivity(Intent(context, DialerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra(DialerActivity.EXTRA_CALLBACK_NUMBER, number))
    }

    /** Opens the current line's text thread with the number. */
    fun startMessage(context: Context, number: String) {
        // getInstance() must return a helper here, since a null result throws. The thread is
        // created as an SMS thread for the current identity, with one participant built from
        // getContactInfo(number) and the helper's timestamp. It is then opened by its id and type.
        val helper = MessageHelper2.getInstance()!!
        val thread = helper.createThread(MessageTypeHelper.THREAD_TYPE_SMS, null, arrayListOf(helper.getContactInfo(number)),
            helper.timestamp, MyIDsApplication.currentIdentityId, number, true)
        TimestampParser.openThread(thread.getThreadId(), context, true, thread.getThreadType())
    }

    fun startContactViewActivity(context: Context, contactId: Long) {
        // Fragment code 8 shows the contact. No NEW_TASK flag is added, so the context needs to be
        // an Activity for Android to start the screen.
        val intent = Intent(context, AncillaryActivity::class.java)
        intent.putExtra("SwapFragment", 8)
        intent.putExtra("ContactID", contactId)
        context.startActivity(intent)
    }

    fun startExchangeContactViewActivity(context: Context, contactId: Long, isItemExchangeContact: Boolean) {
        // Uses the same fragment code 8 and adds the IsItemExchangeContact flag from the caller.
        // Like startContactViewActivity, it sets no NEW_TASK flag.
        val intent = Intent(context, AncillaryActivity::class.java)
        intent.putExtra("SwapFragment", 8)
        intent.putExtra("ContactID", contactId)
        intent.putExtra("IsItemExchangeContact", isItemExchangeContact)
        context.startActivity(intent)
    }

    fun startCallsDetailActivity(context: Context, contactId: Long, phoneNumber: String?, callGroupId: Long) {
        // Opens CallsDetailActivity directly. It carries the same contact and number extras as the
        // swap screen, plus the call group id.
        val intent = Intent(context, CallsDetailActivity::class.java)
        intent.putExtra("ContactID", contactId)
        intent.putExtra("ContactAdd", false)
        intent.putExtra("ContactMoveInvisible", false)
        intent.putExtra("PhoneNumber", phoneNumber)
        intent.putExtra("CallGroupId", callGroupId)
        context.startActivity(intent)
    }

    fun addMyIDsContact(identity: Identity?) {
        // Seeds the identity's own numbers as contacts, always trying the private-number contact
        // first. When the identity has a range (rangeStart >= 0 and rangeEnd > 0), the numbers
        // from rangeStart+1 to rangeEnd share one contact. Without a range, each relationship
        // number gets its own contact. A contact already holding a number is renamed and reused,
        // so a rerun does not duplicate it. The identity passed in is closed in the finally block,
        // so callers must not use it afterwards.
        Logger2.info(TAG, "addMyIDsContact")
        var contactDataRow: ContactDataRow? = null
        var contact: Contact? = null
        try {
            addMyIDsPrivateContact(identity)
            if (identity!!.rangeStart >= 0 && identity.rangeEnd > 0) {
                // Example: rangeStart 5550100 and rangeEnd 5550103 give the numbers 5550101,
                // 5550102 and 5550103. rangeStart itself is left to addMyIDsPrivateContact. When
                // rangeEnd is only rangeStart + 1, end equals start and nothing is added.
                val start: Long = identity.rangeStart + 1
                val end = identity.rangeEnd
                if (end > start) {
                    contact = Contact()
                    contactDataRow = ContactDataRow()
                    var loggedInUserName = identity.name
                    val loggedInUser = MyIDsApplication.userSession?.profile
                    // the exchange id name from the session replaces the logged in user name
                    if (!loggedInUser?.exchangeId.isNullOrEmpty()) {
                        loggedInUserName = loggedInUser?.exchangeId
                    }

                    val firstNumber = "" + start
                    // Holds the id of an existing contact that already carries the first range
                    // number, or -1 when a new contact must be created.
                    var existingContactId = -1L
                    try {
                        // Only the first number of the range is looked up, and only among contacts
                        // of this identity. When it is found, the contact is renamed and every
                        // other data row on it is deleted, leaving just the first number. The loop
                        // below then adds the rest of the range again.
                        if (contactDataRow!!.query(
                                        "data1=? and contact_id IN (SELECT _id FROM Contacts WHERE identity=?)",
                                        arrayOf(firstNumber, "" + identity.rowId), null)) {
                            val contactId = contactDataRow!!.contactIdValue
                            val myIDsContact = contact!!.load(contactId)
                            if (myIDsContact) {
                                contact?.setDisplayName(loggedInUserName)
                                contact?.save(contactId)
                            }

                            //deleting unnecessary data items
                            contactDataRow!!.deleteWhere("data1!=? and contact_id=?", arrayOf(firstNumber, "" + contactId))
                            // If load fails, the extra data rows are still deleted, but
                            // existingContactId stays -1, so a new contact is created below.
                            if (myIDsContact) existingContactId = contactId
                        }
                    } catch (exception: Exception) {
                        Logger2.error(TAG, "ContactsUtilexception : " + exception.message)
                    } finally {
                        contactDataRow?.close()
                    }

                    // A new row object is needed because the previous one was closed in the
                    // finally block above.
                    contactDataRow = ContactDataRow()
                    // For an existing contact only its id is set, because its name was already
                    // saved inside the lookup above.
                    if (existingContactId > 0L) {
                        contact!!.setRowIdValue(existingContactId)
                    } else {
                        contact!!.setDisplayName(loggedInUserName)
                        contact!!.setHasPhone(false)
                        contact!!.setState(1)
                        contact!!.setIdentity(identity.rowId)
                        contact!!.save()
                        // lastInsertedRowId() is read right after save(), so the data rows in the
                        // loop point at the contact just inserted.
                        contact!!.setRowIdValue(contact!!.lastInsertedRowId())
                    }
                    // one data row per number of the identity range
                    for (i in start..end) {
                        // The first number already survived the trim on the existing contact, so
                        // adding it again would create a second row for it.
                        if (existingContactId > 0L && i == start) continue
                        // Each row points at the contact's id, and the same
                        // ContactDataRow object is reused for every number.
                        contactDataRow!!.setContactId(contact!!.rowId)
                        val number = "" + i
                        contactDataRow!!.setData1(number)
                        contactDataRow!!.setData2(number)
                        // data1 and data2 hold the plain digits, while data4 holds the number
                        // passed through formatPhoneNumber twice. getContactFromNumber searches
                        // data4 before data1.
                        contactDataRow!!.setData4(DataCallUtils.formatPhoneNumber(DataCallUtils.formatPhoneNumber(number)))
                        contactDataRow!!.setMimetype(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        contactDataRow!!.save()
                    }
                }
            } else {
                Logger2.info(TAG, "using new way of getting relationship numbers")
                // Each relationship number gets its own contact and exactly one data row. An
                // existing contact holding that number is renamed and trimmed down to that one
                // number, and no new contact is added for it.
                val relationshipNumberInfoMap = MyIDSUtils.getRelationshipNumberInfoMap("addMyIDsContact")
                // Each key of the map is one relationship number; this branch never reads the
                // map's values.
                for (entry in relationshipNumberInfoMap.entries) {
                    contact = Contact()
                    contactDataRow = ContactDataRow()
                    var loggedInUserName = identity.name
                    val loggedInUser = MyIDsApplication.userSession?.profile
                    // the exchange id name from the session replaces the logged in user name
                    if (!loggedInUser?.exchangeId.isNullOrEmpty()) {
                        loggedInUserName = loggedInUser?.exchangeId
                    }

                    // Same lookup as the range branch. If this number already sits on a contact of
                    // this identity, that contact is renamed, cut down to this one number, and the
                    // loop moves to the next entry.
                    val key = "" + entry.key
                    var existing = false
                    try {
                        if (contactDataRow!!.query(
                                        "data1=? and contact_id IN (SELECT _id FROM Contacts WHERE identity=?)",
                                        arrayOf(key, "" + identity.rowId), null)) {
                            val contactId = contactDataRow!!.contactIdValue
                            val myIDsContact = contact!!.load(contactId)
                            if (myIDsContact) {
                                contact?.setDisplayName(loggedInUserName)
                                contact?.save(contactId)
                            }
                            //deleting unnecessary data items
                            contactDataRow!!.deleteWhere("data1!=? and contact_id=?", arrayOf(key, "" + contactId))
                            existing = myIDsContact
                        }
                    } catch (exception: Exception) {
                        Logger2.error(TAG, "ContactsUtilexception : " + exception.message)
                    } finally {
                        contactDataRow?.close()
                    }
                    // existing is true only when the contact loaded. When loading failed, a new
                    // contact is still created for the number below.
                    if (existing) continue

                    contactDataRow = ContactDataRow()
                    contact!!.setDisplayName(loggedInUserName)
                    contact!!.setHasPhone(false)
                    contact!!.setState(1)
                    contact!!.setIdentity(identity.rowId)
                    contact!!.save()
                    contact!!.setRowIdValue(contact!!.lastInsertedRowId())
                    // The data row is tied to the id of the contact inserted just above, with the
                    // same column layout as the range branch.
                    contactDataRow!!.setContactId(contact!!.lastInsertedRowId())
                    val number = "" + entry.key
                    contactDataRow!!.setData1(number)
                    contactDataRow!!.setData2(number)
                    contactDataRow!!.setData4(DataCallUtils.formatPhoneNumber(DataCallUtils.formatPhoneNumber(number)))
                    contactDataRow!!.setMimetype(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                    contactDataRow!!.save()
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "ContactsUtilexception : " + e.message)
        } finally {
            contact?.close()
            contactDataRow?.close()
            identity?.close()
        }
    }

    /**
     * This method is used to create my IDs contact based on if range available in the identity or not.
     * */
    private fun addMyIDsPrivateContact(identity: Identity?) {
        Logger2.info(TAG, "addMyIDsPrivateContact")
        // Adds or renames the one contact for the identity's private number. With rangeStart above
        // zero, that number is rangeStart itself and the name is the private_number string.
        var number: String? = null
        var contact: Contact? = null
        var contactDataRow: ContactDataRow? = null
        var name: String? = null
        try {
            contact = Contact()
            contactDataRow = ContactDataRow()
            if (identity != null && identity.rangeStart > 0) {
                number = "" + identity.rangeStart
                name = MyIDsApplication.context?.getString(R.string.private_number)

            } else {
                // Without a range, number ends as the last map key visited. name becomes
                // private_number if any entry's numberType equals "Private" in any case; otherwise
                // name stays null.
                Logger2.info(TAG, "New implementation of addMyIDsPrivateContact ")
                val relationshipNumberInfoMap = MyIDSUtils.getRelationshipNumberInfoMap("addMyIDsPrivateContact")
                for (entry in relationshipNumberInfoMap.entries) {
                    number = "" + entry.key
                    val relationshipNumberInfo = relationshipNumberInfoMap[number]!!
                    if (relationshipNumberInfo.numberType != null && relationshipNumberInfo.numberType.equals("Private", ignoreCase = true)) {
                        name = MyIDsApplication.context?.getString(R.string.private_number)
                    }
                }
            }
            // Searches only this identity's contacts for a data row whose data1 equals number. A
            // null identity throws at identity!!, and the catch below logs it.
            val privateNumberExistInDB = contactDataRow.query(
                    "data1=? and contact_id IN (SELECT _id FROM Contacts WHERE identity=?)",
                    arrayOf(number, "" + identity!!.rowId), null)

            // When the number is found, the existing contact is only renamed and its data row
            // stays as it is. Otherwise a new contact is saved with hasPhone false and state 1,
            // plus one phone data row whose data4 is formatted once, while addMyIDsContact formats
            // range numbers twice.
            if (privateNumberExistInDB) {
                val privateNumberExistContactId = contactDataRow.contactIdValue
                val existingMyIDsPrivateContact = contact.load(privateNumberExistContactId)
                if (existingMyIDsPrivateContact) {
                    contact.setDisplayName(name)
                    contact.save(privateNumberExistContactId)
                }
            } else {
                contactDataRow = ContactDataRow()
                contact.setDisplayName(name)
                contact.setHasPhone(false)
                contact.setState(1)
                contact.setIdentity(identity.rowId)
                contact.save()

                contact.setRowIdValue(contact.lastInsertedRowId())
                contactDataRow.setContactId(contact.rowId)
                contactDataRow.setData1(number)
                contactDataRow.setData2(number)
                contactDataRow.setData4(DataCallUtils.formatPhoneNumber(number))
                contactDataRow.setMimetype(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                contactDataRow.save()
            }

        } catch (exception: Exception) {
            Logger2.error(TAG, "addMyIDsPrivateContact exception : " + exception.message)
        } finally {
            contact?.close()
            contactDataRow?.close()
        }
    }

    /**
     * Turns a stored numeric type, given as text, into its label from one of two string arrays
     * chosen by AppUtils.isMultiline(). Empty input gives null, while an out-of-range or
     * non-numeric type gives an empty string. Example: "2" returns the array's third entry.
     */
    fun getExchangePhoneLabelFromType(context: Context, phoneType: String): String? {
        try {
            if (TextUtils.isEmpty(phoneType)) {
                return null
            }
            val phoneTypes = if (AppUtils.isMultiline()) {
                context.resources.getStringArray(R.array.phone_exchange_custom_phone_type_multiline)
            } else {
                context.resources.getStringArray(R.array.phone_exchange_custom_phone_type)
            }
            val index = phoneType.toInt()
            if (index >= 0 && index < phoneTypes.size) {
                return phoneTypes[index]
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getExchangePhoneLabelFromType Exception :" + e.message)
        }
        return ""
    }

    /**
     * Works as the inverse of getExchangePhoneLabelFromType. It returns the first index whose
     * label equals phoneLabel exactly, with case counting, or -1 when nothing matches or the
     * resources cannot be read.
     */
    fun getExchangePhoneTypeFromLabel(context: Context, phoneLabel: String?): Int {
        try {
            val phoneTypes = if (AppUtils.isMultiline()) {
                context.resources.getStringArray(R.array.phone_exchange_custom_phone_type_multiline)
            } else {
                context.resources.getStringArray(R.array.phone_exchange_custom_phone_type)
            }
            for (index in phoneTypes.indices) {
                if (TextUtils.equals(phoneTypes[index], phoneLabel)) {
                    return index
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getExchangePhoneTypeFromLabel Exception :" + e.message)
        }
        return -1
    }

    /**
     * Builds up to three lines, each ending in CRLF: the street, then "city, state zip", then the
     * country. Empty parts are skipped. Example: street S, city C, state ST, no country and zip Z
     * give "S\r\nC, ST Z\r\n". A city on its own keeps its trailing ", ". All parts empty give "".
     */
    fun getFullPostalAddress(street: String?, city: String, state: String, country: String?, zip: String?): String? {
        var postalAddress: String? = null
        try {
            val sb = StringBuffer()
            if (!TextUtils.isEmpty(street)) {
                sb.append(street).append("\r\n")
            }
            if (!TextUtils.isEmpty(city) || !TextUtils.isEmpty(state) || !TextUtils.isEmpty(zip)) {
                var cityStateZip = ""
                if (!TextUtils.isEmpty(city)) {
                    cityStateZip = "$city, "
                }
                if (!TextUtils.isEmpty(state)) {
                    cityStateZip += "$state "
                }
                if (!TextUtils.isEmpty(zip)) {
                    cityStateZip += zip
                }
                sb.append(cityStateZip).append("\r\n")
            }
            if (!TextUtils.isEmpty(country)) {
                sb.append(country).append("\r\n")
            }

            postalAddress = sb.toString()
        } catch (e: Exception) {
            Logger2.error(TAG, "getFullPostalAddress Exception :" + e.message)
        }

        return postalAddress

    }

    /*
      ----------------------------------------------------------------------
      ---------------------- Entity Display Names --------------------------
      ----------------------------------------------------------------------
       */

    fun getPrimaryDisplayName(gc: GenericContact): String? {
        // Falls back in this order: the company or structured name from getAnyDisplayName; then,
        // when that is empty or the literal text "null", the first email's display name; then, if
        // still empty, the first phone number. Null is returned when every source is empty.
        var displayName: String? = getAnyDisplayName(gc)


        if (TextUtils.isEmpty(displayName) || displayName.equals("null", true)) {
            val emailInfos = gc.getAllEmailData()
            val count = emailInfos?.size
            if (count!! > 0) {
                val emailInfo = emailInfos!![0]
                displayName = emailInfo?.getDisplayName()  //primary is a 0-based array
            }
        }

        if (TextUtils.isEmpty(displayName)) {
            val phoneData = gc.getAllPhoneData()
            if (phoneData.size > 0) {
                displayName = phoneData[0].getPhoneNumber() //primary is a 0-based array
            }
        }
        return displayName
    }

    /**
     * Returns the company name when one is set. Otherwise it builds a name from the primary
     * structured name, stores it back as the company name with the alternate form as
     * displayNameAlt, saves both through updateById and returns the name. Null means neither
     * source gave a name. gc is closed in the finally block on every path.
     */
    fun getAnyDisplayName(gc: GenericContact?): String? {
        var name: String? = null
        var structuredName: ContactItem? = null
        try {
            // A null contact throws at gc!!, which the catch logs before null is returned.
            gc!!

            name = gc.getCompanyName()
            if (!TextUtils.isEmpty(name)) {
                return name
            }

            structuredName = gc.getStructuredNameDataPrimary()
            if (structuredName != null) {
                // prefix, middle and suffix hold the first, middle and last names read from the
                // contact.
                val prefix = gc.getFirstName()
                val middle = gc.getMiddleName()
                val suffix = gc.getLastName()
                // createDisplayName takes non-null strings, so null parts are passed as empty.
                // createAltDisplayName gets the raw values and drops "null" itself.
                name = createDisplayName(prefix ?: "", middle ?: "", suffix ?: "")
                if (!TextUtils.isEmpty(name)) {
                    val altDisplayName = createAltDisplayName(prefix, middle, suffix)
                    // Example: first name "First", no middle name and last name "Last" store
                    // "First Last" as the company name and "Last, First" as displayNameAlt. The
                    // next call therefore returns early at the company-name check.
                    gc.setCompanyName(name)
                    gc.setDisplayNameAlt(altDisplayName)
                    gc.updateById(gc.getDataId())

                    return name
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getAnyDisplayName() - exception: " + e.message)
        } finally {
            structuredName?.close()
            gc?.close()
        }
        return null
    }

    private fun resetExchangeSyncState(identityId: Long) {
        // Sets exchangeSyncState to null on the stored identity and saves it. Nothing changes when
        // the identity row cannot be loaded.
        val ap = Identity()
        try {
            if (ap.load(identityId)) {
                ap.exchangeSyncState = null
                ap.save(identityId)
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "resetExchangeSyncState Exception :" + e.message)
        } finally {
            ap.close()
        }
    }

    private fun setupRecordsForNative(context: Context, identityId: String) {

        try {
            Logger2.info(TAG, "setupRecordsForNative($identityId)")

            val contactRows = ContactCounter().count(
                    "identity=?", arrayOf(identityId))

            Logger2.info(TAG, " contacts deleted: $contactRows")
        } catch (e: Exception) {
            Logger2.error(TAG, "setupRecordsForNative Exception :" + e.message)
        }

    }

    private fun setupRecordsForNorrizo(identityId: String) {
        // Does the same count-and-log as setupRecordsForNative, for the Norrizo source.
        try {
            Logger2.info(TAG, "setupRecordsForNorrizo($identityId)")

            val contactRows = ContactCounter().count(
                    "identity=?", arrayOf(identityId))

            Logger2.info(TAG, " contacts deleted: $contactRows")
        } catch (e: Exception) {
            Logger2.error(TAG, "setupRecordsForNorrizo Exception :" + e.message)
        }

    }

    private fun setupRecordsForExchange(context: Context, identityId: String) {

        try {
            Logger2.info(TAG, "setupRecordsForExchange($identityId)")

            val contactRows = ContactCounter().count(
                    "identity=?", arrayOf(identityId))

            resetExchangeSyncState(identityId.toLong())
            Logger2.info(TAG, " contacts deleted: $contactRows")
        } catch (e: Exception) {
            Logger2.error(TAG, "setupRecordsForExchange Exception :" + e.message)
        }

    }

    /**
     * The lint suppression covers getColumnIndex, which can return -1 before its result is passed
     * to getString.
     */
    @SuppressLint("Range")
    fun getOverlayDisplayName(context: Context, contactId: Long): String? {
        // For the Native source, the name is read by id from the platform contacts provider. For
        // other sources it comes from the app's Contact table. The result is null when the contact
        // is not found or an error occurs.
        var displayName: String? = null
        var cursor: Cursor? = null
        try {
            if (MyIDsApplication.contactSourceOf(MyIDsApplication.currentIdentityId) == ContactSource.Native.value) {
                val uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, contactId.toString())
                cursor = context.contentResolver.query(uri, arrayOf("display_name"), null, null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    displayName = cursor.getString(cursor.getColumnIndex("display_name"))
                }
                cursor?.close()
            } else {
                val contact = Contact()
                if (contact.load(contactId)) {
                    displayName = contact.getDisplayName()
                    contact.close()
                } else {
                    displayName = null
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getOverlayDisplayName() - exception: " + e.message)
        } finally {
            cursor?.close()
        }
        return displayName
    }

    fun getPhoneTypeLabel(context: Context, type: Int): String? {
        // Uses type as an index into phone_custom_phone_type. Negative or too large values give
        // null. Example: type 0 returns the first label.
        if (type >= 0) {
            try {
                val customLabels = context.resources.getStringArray(R.array.phone_custom_phone_type)
                if (type < customLabels.size) {
                    return customLabels[type]
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "getPhoneTypeLabel() - exception: " + e.message)
            }

        }
        return null
    }

    fun getAddressTypeLabel(context: Context, type: Int): String? {
        // Follows the same index rule as getPhoneTypeLabel, using the custom_address_type array.
        if (type >= 0) {
            try {
                val customLabels = context.resources.getStringArray(R.array.custom_address_type)
                if (type < customLabels.size) {
                    return customLabels[type]
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "getEmailTypeLabel() - exception: " + e.message)
            }
        }
        return null
    }

    fun getEmailTypeLabel(context: Context, type: Int): String? {
        // Follows the same index rule as getPhoneTypeLabel, using the custom_email_type array.
        if (type >= 0) {
            try {
                val customLabels = context.resources.getStringArray(R.array.custom_email_type)
                if (type < customLabels.size) {
                    return customLabels[type]
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "getEmailTypeLabel() - exception: " + e.message)
            }
        }
        return null
    }

    fun getContactNameData(contactId: Long): ContactDataRow? {
        // Returns a row object positioned on the contact's structured-name data, or null when the
        // contact has none. The caller must close a non-null result.
        var contactData: ContactDataRow? = ContactDataRow()
        try {
            if (!contactData!!.query("contact_id=? AND mimetype=?", arrayOf(java.lang.Long.toString(contactId), ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE), null)) {
                contactData = null
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getContactNameData Exception :" + e.message)
            contactData?.close()
        }

        return contactData

    }


    fun queryAnyContactForId(context: Context, contactId: Long): Cursor? {
        // Returns an open cursor on the app's contacts provider, already moved to the row with
        // this _id. It returns null when no row exists, the cursor cannot move, or the query
        // throws. Callers own a non-null cursor and must close it.
        var contactsCursor: Cursor? = null
        try {
            val contactIdStr = java.lang.Long.toString(contactId)
            val args = arrayOf(contactIdStr)
            contactsCursor = context.contentResolver.query(ContactsContentProvider.ContactsUris.contactsUri(), null, "_id=?", args, null)
            if (contactsCursor != null) {
                if (contactsCursor.count > 0) {
                    if (contactsCursor.moveToFirst()) {
                        //All's good -fall through.
                    } else {
                        contactsCursor.close()
                        contactsCursor = null
                    }
                } else {
                    contactsCursor.close()
                    contactsCursor = null
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "queryAnyContactForId Exception :" + e.message)
            if (contactsCursor != null) {
                contactsCursor.close()
            }
            contactsCursor = null
        }
        return contactsCursor
    }

    fun setContactInVisibleGroup(context: Context, contactId: Long, inVisibleGroup: Boolean) {
        var cursor: Cursor? = null
        // The update runs only after queryAnyContactForId confirms the row exists. Besides the
        // visibility flag, it also sets deleted to false and blanks display_name. The probe cursor
        // is closed on every path.
        try {
            cursor = queryAnyContactForId(context, contactId)
            if (cursor != null) {
                val values = ContentValues()
                values.put("in_visible_group", inVisibleGroup)
                values.put("deleted", false)
                values.put("display_name", "")
                val args = arrayOf("" + contactId)
                context.contentResolver.update(ContactsContentProvider.ContactsUris.contactsUri(), values, "_id=?", args)
                cursor.close()
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "setContactInVisibleGroup Exception :" + e.message)
        } finally {
            cursor?.close()
        }
    }

    fun clearContacts(context: Context) {
        // Deletes every data row and then every contact row through the provider, with no
        // selection, so contacts of all identities are removed. Data rows are removed before
        // contact rows.
        try {
            context.contentResolver.delete(ContactsContentProvider.ContactsUris.dataUri(), null, null)
            context.contentResolver.delete(ContactsContentProvider.ContactsUris.contactsUri(), null, null)
        } catch (e: Exception) {
            Logger2.error(TAG, "clearContacts Exception :" + e.message)
        }
    }

    fun deleteLaterContacts(): Boolean {
        // Deletes contacts whose locally_added and in_visible_group are both 1. It then removes
        // contacts_data and identity_contact rows whose contact no longer exists, which also
        // sweeps up orphan rows left by any earlier delete. A null application context throws at
        // databaseHelper!!, before the try block.
        val args = arrayOf("1", "1")
        val context = MyIDsApplication.context
        val databaseHelper = if (context == null) null else ContactsDatabaseHelper.getInstance(context)
        val database = databaseHelper!!.getDatabase(true)
        try {
            val deleteCount = database.delete("contacts", "locally_added=? AND in_visible_group=?", args)
            Logger2.debug(TAG, "Later Deleted Contact count: $deleteCount")
            Logger2.debug(TAG, "Later Deleted Contact data group count: " +
                    database.delete("contacts_data", "contact_id NOT IN (SELECT DISTINCT _id FROM contacts)", null))
            Logger2.debug(TAG, "Later Contact Identity count: " +
                    database.delete("identity_contact", "contact NOT IN (SELECT DISTINCT _id FROM contacts)", null))
            return true
        } catch (e: Exception) {
            Logger2.error(TAG, "Exception : " + e.message)
            return false
        }
    }

    fun getLocallyAddedContactCount(): Int {
        // Counts rows with the same two flags that deleteLaterContacts removes, so the count
        // matches what that call would delete. The cursor is closed by use, and an error returns
        // 0.
        val args = arrayOf("1", "1")
        val context = MyIDsApplication.context
        val databaseHelper = if (context == null) null else ContactsDatabaseHelper.getInstance(context)
        val database = databaseHelper!!.getDatabase(true)
        var count = 0
        try {
            count = database.query("contacts", null, "locally_added=? AND in_visible_group=?", args, null, null, null).use { it.count }
            Logger2.debug(TAG, "Contact count: $count")
            return count
        } catch (e: Exception) {
            Logger2.error(TAG, "Exception : " + e.message)
            return count
        }
    }

    @SuppressLint("Range")
    fun deleteContactsInFolder(database: SQLiteDatabase?, folderId: String) {
        // Finds contacts in the folder through a join with Contacts_Data, whose where clause
        // requires a matching data row. A contact with several data rows appears once per row and
        // is passed to deleteContactById each time; repeats delete nothing more. A contact without
        // data rows is not found.
        val args = arrayOf(folderId)
        val contactsCursor = database?.rawQuery("select _id from Contacts left join Contacts_Data where Contacts._id=Contacts_Data.contact_id and Contacts.folder_id = ?", args)
        if (contactsCursor != null && contactsCursor.count > 0) {
            if (contactsCursor.moveToFirst()) {
                do {
                    val contactId: String = contactsCursor.getString(contactsCursor.getColumnIndex("_id"))
                    Logger2.info(TAG, "contact id to be deleted : $contactId")
                    deleteContactById(database, contactId)
                } while (contactsCursor.moveToNext())
            }
        }
        contactsCursor?.close()
    }

    @SuppressLint("Range")
    fun getContactIdBySync2(database: SQLiteDatabase?, contactName: String): String {
        // Returns the _id of the first contact whose sync2 equals the given value, or "" when none
        // matches or database is null. The same join rule applies, so only contacts with at least
        // one data row are found.
        var contactId = ""
        val args = arrayOf(contactName)
        val contactsCursor = database?.rawQuery("select distinct _id from Contacts left join Contacts_Data where Contacts._id=Contacts_Data.contact_id and Contacts.sync2 = ?", args)
        if (contactsCursor != null && contactsCursor.count > 0) {
            contactsCursor.moveToFirst()
            contactId = contactsCursor.getString(contactsCursor.getColumnIndex("_id"))
        }
        contactsCursor?.close()
        return contactId
    }

    fun deleteContactById(database: SQLiteDatabase?, contactId: String) {
        // Removes the contact row, its data rows and its identity links, then logs the three
        // counts. An empty id does nothing, and a null database leaves every count null.
        if (!TextUtils.isEmpty(contactId)) {
            val where = "_id=$contactId"
            val dataWhere = "contact_id=$contactId"
            val identityWhere = "contact=$contactId"
            val deleteCount = database?.delete("contacts", where, null)

            val dataCount = database?.delete("contacts_data", dataWhere, null)

            val identityCount = database?.delete("identity_contact", identityWhere, null)

            Logger2.info(TAG, "deleted contact and data row  : $deleteCount  &  $dataCount  & $identityCount")
        }
    }

    fun updateNativeContactLabel(relationshipNo: String, guestNo: String) {
        // Writes the formatted guest number as the data3 label on every platform contacts data row
        // whose data1 equals relationshipNo, as one batch. Nothing is written when guestNo is
        // empty, when PhoneNumberUtils.compare finds it equal to relationshipNo, or when the
        // identity has skipNativeLabelUpdate set. A null current identity throws at the !!, and
        // the catch logs it.
        Logger2.info(TAG, "updateNativeContactLabel 111 ")
        StringUtils.logTruncatedInput(relationshipNo, "Relationship Number")
        StringUtils.logTruncatedInput(guestNo, "Guest Number")
        val context = MyIDsApplication.context
        var identity: Identity? = null
        try {
            if (TextUtils.isEmpty(guestNo) || PhoneNumberUtils.compare(context, relationshipNo, guestNo)) {
                return
            }
            val guestNumber = DataCallUtils.formatPhoneNumber(guestNo)
            val selectionArgs = arrayOf(relationshipNo)
            val operations = ArrayList<ContentProviderOperation>()
            identity = MyIDsApplication.currentIdentity
            if (!identity?.skipNativeLabelUpdate!!) {
                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection("data1 = ? ", selectionArgs)
                        .withValue("data3", DataCallUtils.format(guestNumber))
                        .build())
                Logger2.trace(TAG, "Relationship Number :" + relationshipNo + "is updated with the Guest Number: " + guestNumber + " in the Native contact database")
                // "com.android.contacts" is the platform contacts authority, so this changes the
                // device address book and not the app's own tables.
                val results = context?.contentResolver?.applyBatch("com.android.contacts", operations)
                Logger2.info(TAG, "Status of contact label update: " + results?.size)
            }
        } catch (e: Exception) {
            Logger2.exception(TAG, e.message, e)
        } finally {
            identity?.close()
        }
    }

    fun updateNativeContactLabelWithName(relationshipNo: String, guestNo: String, nativeContactName: String?) {
        // Works like updateNativeContactLabel, except that an empty guestNo sets data3 to
        // nativeContactName instead of skipping. That empty branch ignores skipNativeLabelUpdate
        // and matches data1 against a "+"-prefixed relationshipNo. The other branch matches
        // relationshipNo as given.
        Logger2.info(TAG, "updateNativeContactLabel 222")
        Logger2.info(TAG, "Relationship Number :$relationshipNo Guest Number: $guestNo")
        val context = MyIDsApplication.context
        var identity: Identity? = null
        try {
            if (TextUtils.isEmpty(guestNo)) {
                Logger2.info(TAG, "Guest Number is already displayed so making the custom label empty")
                // Example: "15551234567" is matched as "+15551234567", while a value already
                // starting with "+" is used unchanged.
                val selectionArgs = arrayOf(if (!relationshipNo.startsWith("+")) "+$relationshipNo" else relationshipNo)
                val operations = ArrayList<ContentProviderOperation>()
                operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection("data1 = ? ", selectionArgs)
                        .withValue("data3", nativeContactName)
                        .build())
                Logger2.info(TAG, "Relationship Number :" + relationshipNo + "is updated with the Guest Number empty in the Native contact database")
                val results = context?.contentResolver?.applyBatch("com.android.contacts", operations)
                Logger2.info(TAG, "Status of contact label update: " + results?.size)
            } else {
                if (PhoneNumberUtils.compare(context, relationshipNo, guestNo)) {
                    return
                }
                val guestNumber = DataCallUtils.formatPhoneNumber(guestNo)
                val selectionArgs = arrayOf(relationshipNo)
                val operations = ArrayList<ContentProviderOperation>()
                identity = MyIDsApplication.currentIdentity
                if (!identity?.skipNativeLabelUpdate!!) {
                    operations.add(ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                            .withSelection("data1 = ? ", selectionArgs)
                            .withValue("data3", DataCallUtils.format(guestNumber))
                            .build())
                    Logger2.info(TAG, "Relationship Number :" + relationshipNo + "is updated with the Guest Number: " + guestNumber + " in the Native contact database")
                    val results = context?.contentResolver?.applyBatch("com.android.contacts", operations)
                    Logger2.info(TAG, "Status of contact label update: " + results?.size)
                }
            }
        } catch (e: Exception) {
            Logger2.exception(TAG, e.message, e)
        } finally {
            identity?.close()
        }
    }

    fun formatExchangePhoneNo(exPhoneNo: String): String? {
        // Replaces every dot with a dash, so "555.123.4567" becomes "555-123-4567". Empty input is
        // returned as it is.
        var formatExpPhoneNo: String? = null
        try {
            var syncExchangePhoneNo = exPhoneNo
            if (TextUtils.isEmpty(syncExchangePhoneNo)) {
                formatExpPhoneNo = syncExchangePhoneNo
            } else {
                syncExchangePhoneNo = syncExchangePhoneNo.replace("[.]".toRegex(), "-")
                formatExpPhoneNo = syncExchangePhoneNo
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "formatExchangePhoneNo exception : " + e.message)
        }
        return formatExpPhoneNo
    }

    fun getBlockedContactFromNumber(number: String, identityId: Long): GenericContact? {
        // Finds a contact holding the number, trying an exact data4 match first and then an exact
        // data1 match. The search covers only this identity's contacts unless the identity uses
        // native contacts. It walks the matching rows until one belongs to a contact in the
        // visible group, and returns null when none does.
        var contactItem: ContactItem? = null
        var genericContact: GenericContact? = null
        try {
            contactItem = ContactItem.createById(identityId)
            genericContact = GenericContact.getContactById(identityId)
            var blockedContact: GenericContact? = null
            if (!TextUtils.isEmpty(number)) {
                val selectionArgs: Array<String?>
                val selection: String
                if (contactItem.isUsesNative()) {
                    selectionArgs = arrayOf("vnd.android.cursor.item/phone_v2", number)
                    selection = "mimetype=? and data4=?"
                } else {
                    selectionArgs = arrayOf("vnd.android.cursor.item/phone_v2", number, identityId.toString())
                    selection = "mimetype=? and data4=? AND contact_id IN (SELECT _id FROM Contacts WHERE identity=?)"
                }
                var found = contactItem.exists(selection, selectionArgs, null)
                if (!found) {
                    val dataSelectionArgs: Array<String?>
                    val dataSelection: String
                    if (contactItem.isUsesNative()) {
                        dataSelectionArgs = arrayOf("vnd.android.cursor.item/phone_v2", number)
                        dataSelection = "mimetype=? and data1=?"
                    } else {
                        dataSelectionArgs = arrayOf("vnd.android.cursor.item/phone_v2", number, identityId.toString())
                        dataSelection = "mimetype=? and data1=? AND contact_id IN (SELECT _id FROM Contacts WHERE identity=?)"
                    }
                    found = contactItem.exists(dataSelection, dataSelectionArgs, null)
                }
                if (found) {
                    var contactId: Long
                    var matched: Boolean
                    // exists() is followed by getContactId() with no move, so a true result leaves
                    // the item on the first matching row, and the loop checks that row first.
                    do {
                        contactId = contactItem.getContactId()
                        matched = genericContact.moveToId(contactId) && genericContact.isInVisibleGroup()
                    } while (!matched && contactItem.moveNext())
                    contactItem.close()
                    // A match counts only when its contact id is at least 1.
                    if (matched && contactId >= 1L) {
                        blockedContact = genericContact
                    }
                }
            }
            contactItem.close()
            genericContact.close()
            return blockedContact
        } catch (e: Exception) {
            Logger2.error(TAG, "getBlockedContactFromNumber() - exception: " + e.message)
            contactItem?.close()
            genericContact?.close()
            return genericContact
        }
    }

    fun getContact(identityId: Long, number: String?): GenericContact? {
        // The number is used as given, since the formatPhoneNumber fallback only runs for null.
        // The contact is returned only when its data id is above zero; otherwise the result is
        // null.
        var contact: GenericContact? = null
        try {
            contact = getContactFromNumber(number ?: DataCallUtils.formatPhoneNumber(number), identityId)
            if (contact != null && contact.getDataId() > 0L) {
                return contact
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getContact exception" + e.message)
            contact?.close()
        }
        return null
    }

    fun getContactDataForContact(contact: GenericContact): List<ContactItem> {
        // Copies every data row of the contact into a list, using a ContactItem for the current
        // identity and contact.getDataId() as the contact id. An exception returns whatever was
        // collected before it.
        val contactDataList = ArrayList<ContactItem>()
        val contactItem = ContactItem.createById(MyIDsApplication.currentIdentityId)
        try {
            if (contactItem.exists("contact_id=?", arrayOf(contact.getDataId().toString()), null)) {
                do {
                    contactDataList.add(contactItem.copy())
                } while (contactItem.moveNext())
                contactItem.close()
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getContactDataForContact() - exception: " + e.message)
        } finally {
            contactItem.close()
        }
        return contactDataList
    }

    fun getContactFromNumber(number: String?, identityId: Long): GenericContact? {
        // Looks up a visible contact by comparing several text forms of the number at once, first
        // against data4 and then against data1. The search covers only this identity's contacts
        // unless the identity uses native contacts. On success the returned GenericContact is open
        // and positioned on the match, and the caller must close it.
        Logger2.info(TAG, "getContactFromNumber method")
        if (TextUtils.isEmpty(number)) {
            return null
        }
        var contact: GenericContact? = null
        val contactItem = ContactItem.createById(identityId)
        val genericContact = GenericContact.getContactById(identityId)
        try {
            // numberWithoutPlus comes from the formatted number with "+" removed, before the
            // brackets, spaces and dashes are stripped below. numberWithoutSpaces is the display
            // form with its spaces removed.
            val displayNumber = if (number == null) null else DataCallUtils.toDisplayNumber(number)
            var formattedNumber = DataCallUtils.formatPhoneNumber(number)
            val numberWithoutPlus = formattedNumber.replace("+", "")
            var numberWithoutSpaces = if (displayNumber == null) null else Regex(" ").replace(displayNumber, "")
            if (numberWithoutSpaces == null) {
                numberWithoutSpaces = displayNumber!!
            }
            if (!TextUtils.isEmpty(formattedNumber)) {
                formattedNumber = formattedNumber.replace("(", "").replace(")", "").replace(" ", "").replace("-", "")
            }
            displayNumber!!
            // Example: if toDisplayNumber returns "+1 555-123-4567", parts is ["+1",
            // "555-123-4567"]. The text contains "-", so localNumber is "555-123-4567". A display
            // form without "-" but with "+" just has the "+" removed.
            val parts = Regex("\\s+").split(displayNumber, 0)
            val localNumber = if (displayNumber.contains("-")) {
                parts[1]
            } else if (displayNumber.contains("+")) {
                Regex("\\+").replace(displayNumber, "")
            } else {
                displayNumber
            }
            Logger2.trace(TAG, "getContactFromNumber No CC number: " + number + " //E164NumberRules.omitCountryCode(number, false);")
            if (!TextUtils.isEmpty(number)) {
                // The seven like slots get: the number without "+", the display form without
                // spaces, the raw number, the display form, the digits-only formatted number, the
                // local part, and the raw number again. No % wildcards are added, so each like
                // compares whole values, ignoring case. The identity id is added only for sources
                // that are not native.
                var selectionArgs = arrayOf("vnd.android.cursor.item/phone_v2", numberWithoutPlus, numberWithoutSpaces, number, displayNumber, formattedNumber, localNumber, number)
                // SQL binds AND tighter than OR, so both variants keep the number forms in brackets.
                if (contactItem != null && !contactItem.isUsesNative()) {
                    selectionArgs += identityId.toString()
                }
                val selection = if (contactItem != null && contactItem.isUsesNative()) {
                    "mimetype=? and (data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ?)"
                } else {
                    "mimetype=? and (data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ?) AND contact_id IN (SELECT _id FROM Contacts WHERE identity=?)"
                }
                if (contactItem != null) {
                    var found = contactItem.exists(selection, selectionArgs, null)
                    // When no data4 value matches, the same forms are tried against data1. For
                    // sources that are not native, the existing arguments, including the identity
                    // id, are reused unchanged.
                    if (!found) {
                        val dataSelection: String
                        if (contactItem.isUsesNative()) {
                            selectionArgs = arrayOf("vnd.android.cursor.item/phone_v2", numberWithoutPlus, numberWithoutSpaces, number, displayNumber, formattedNumber, localNumber, number)
                            dataSelection = "mimetype=? and (data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ?)"
                        } else {
                            dataSelection = "mimetype=? and (data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ?) AND contact_id IN (SELECT _id FROM Contacts WHERE identity=?)"
                        }
                        found = contactItem.exists(dataSelection, selectionArgs, null)
                    }
                    Logger2.trace(TAG, "threadsFixup got : $found")
                    // With no match, the contact object is closed and null is returned;
                    // contactItem is closed in the finally block.
                    if (!found) {
                        genericContact?.close()
                        return null
                    }
                    var isMatched = false
                    var contactId: Long
                    // The first matching data row whose contact is in the visible group wins; rows
                    // of hidden contacts are skipped.
                    do {
                        contactId = contactItem.getContactId()
                        if (genericContact != null && genericContact.moveToId(contactId) && genericContact.isInVisibleGroup()) {
                            isMatched = true
                            break
                        }
                    } while (contactItem.moveNext())
                    contactItem.close()
                    if (!isMatched || contactId < 1L) {
                        genericContact?.close()
                        return null
                    }
                }
                contact = genericContact
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getContactFromNumber exception : " + e.message)
            return genericContact
        } finally {
            contactItem.close()
        }
        return contact
    }

    fun getContactFromNumberForIncomingCall(number: String?, identityId: Long, isIncomingCallName: Boolean): GenericContact? {
        // Runs the same search as getContactFromNumber, but the seventh like slot holds the number
        // with its country code removed by DataCallUtils.removeCountryCode, instead of the raw
        // number a second time. isIncomingCallName is passed to removeCountryCode.
        Logger2.info(TAG, "getContactFromNumber method")
        if (TextUtils.isEmpty(number)) {
            return null
        }
        val contactItem = ContactItem.createById(identityId)
        val genericContact = GenericContact.getContactById(identityId)
        try {
            val displayNumber = if (number == null) null else DataCallUtils.toDisplayNumber(number)
            var formattedNumber = DataCallUtils.formatPhoneNumber(number)
            val numberWithoutPlus = formattedNumber.replace("+", "")
            var numberWithoutSpaces = if (displayNumber == null) null else Regex(" ").replace(displayNumber, "")
            if (numberWithoutSpaces == null) {
                numberWithoutSpaces = displayNumber!!
            }
            if (!TextUtils.isEmpty(formattedNumber)) {
                formattedNumber = formattedNumber.replace("(", "").replace(")", "").replace(" ", "").replace("-", "")
            }
            displayNumber!!
            val parts = Regex("\\s+").split(displayNumber, 0)
            val localNumber = if (displayNumber.contains("-")) {
                parts[1]
            } else if (displayNumber.contains("+")) {
                Regex("\\+").replace(displayNumber, "")
            } else {
                displayNumber
            }
            val noCountryCodeNumber = DataCallUtils.removeCountryCode(number, isIncomingCallName)
            Logger2.trace(TAG, "getContactFromNumber No CC number: $noCountryCodeNumber")
            // null!! throws; the catch below logs it and the contact object is returned
            if (TextUtils.isEmpty(number)) {
                return null!!
            }
            val selectionArgs: Array<String?>
            val selection: String
            if (contactItem != null && contactItem.isUsesNative()) {
                selectionArgs = arrayOf("vnd.android.cursor.item/phone_v2", numberWithoutPlus, numberWithoutSpaces, number, displayNumber, formattedNumber, localNumber, noCountryCodeNumber)
                selection = "mimetype=? and (data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ?)"
            } else {
                selectionArgs = arrayOf("vnd.android.cursor.item/phone_v2", numberWithoutPlus, numberWithoutSpaces, number, displayNumber, formattedNumber, localNumber, noCountryCodeNumber, identityId.toString())
                selection = "mimetype=? and (data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ? OR data4 like ?) AND contact_id IN (SELECT _id FROM Contacts WHERE identity=?)"
            }
            if (contactItem != null) {
                var found = contactItem.exists(selection, selectionArgs, null)
                if (!found) {
                    val dataSelectionArgs: Array<String?>
                    val dataSelection: String
                    if (contactItem.isUsesNative()) {
                        dataSelectionArgs = arrayOf("vnd.android.cursor.item/phone_v2", numberWithoutPlus, numberWithoutSpaces, number, displayNumber, formattedNumber, localNumber, noCountryCodeNumber)
                        dataSelection = "mimetype=? and (data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ?)"
                    } else {
                        dataSelectionArgs = arrayOf("vnd.android.cursor.item/phone_v2", numberWithoutPlus, numberWithoutSpaces, number, displayNumber, formattedNumber, localNumber, noCountryCodeNumber, identityId.toString())
                        dataSelection = "mimetype=? and (data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ? OR data1 like ?) AND contact_id IN (SELECT _id FROM Contacts WHERE identity=?)"
                    }
                    found = contactItem.exists(dataSelection, dataSelectionArgs, null)
                }
                if (!found) {
                    return null!!
                }
                var isMatched = false
                var contactId: Long
                do {
                    contactId = contactItem.getContactId()
                    if (genericContact != null && genericContact.moveToId(contactId) && genericContact.isInVisibleGroup()) {
                        isMatched = true
                        break
                    }
                } while (contactItem.moveNext())
                contactItem.close()
                if (!isMatched || contactId < 1L) {
                    genericContact?.close()
                    return null
                }
                // Returns the contact positioned on the first visible match; the caller must close
                // it.
                return genericContact
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getContactFromNumber exception : " + e.message)
        } finally {
            contactItem.close()
        }
        return genericContact
    }

    fun getContactId(identityId: Long, number: String?, isIncomingCallName: Boolean): Long {
        // Formats the number, then runs either the incoming-call lookup or the normal lookup
        // depending on isIncomingCallName. It returns the contact's data id, or -1 when the number
        // is null, nothing matches or the lookup fails. The contact is closed here in every case,
        // so only the id leaves the method.
        var contact: GenericContact? = null
        if (number != null) {
            try {
                val formattedNumber = DataCallUtils.formatPhoneNumber(number)
                contact = if (isIncomingCallName) {
                    getContactFromNumberForIncomingCall(formattedNumber, identityId, isIncomingCallName)
                } else {
                    getContactFromNumber(formattedNumber, identityId)
                }
                if (contact != null && contact.getDataId() != -1L) {
                    return contact.getDataId()
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "getContactId exception:" + e.message)
            } finally {
                contact?.close()
            }
        }
        return -1L
    }

    fun createDisplayName(preName: String, middleName: String, postName: String): String? {
        // Joins the name parts with single spaces and returns null when all three are empty. The
        // empty flags are read before the middle name is merged. So "A","B","C" gives "A B C" and
        // "A","B","" gives "A B", while "","B","C" gives "C" and "","B","" gives null.
        var name: String? = null
        var preName = preName
        var postName = postName
        try {
            val isPostNameEmpty = TextUtils.isEmpty(postName)
            val isPreNameEmpty = TextUtils.isEmpty(preName)
            val isMiddleNameEmpty = TextUtils.isEmpty(middleName)

            if (isPostNameEmpty && isPreNameEmpty && isMiddleNameEmpty) {
                return null
            }

            if (!isMiddleNameEmpty) {
                preName = if (isPreNameEmpty) middleName else preName + " " + middleName
            }

            if (isPostNameEmpty || isPreNameEmpty) {
                if (!isPreNameEmpty) {
                    name = preName
                } else if (!isPostNameEmpty) {
                    name = postName
                }
            } else {
                name = "$preName $postName"
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "createDisplayName() - exception: " + e.message)
        }

        return name
    }


    fun getInitials(source: String): String {
        // Takes the first character of the first word and of the last space-separated word, then
        // uppercases them. Example: "alpha beta gamma" gives "AG", and a single word gives one
        // letter. A leading space makes the first word empty, so indexing throws and "" is
        // returned.
        var photoLetter = ""
        try {
            if (!TextUtils.isEmpty(source)) {
                val names = source.split(" ").toTypedArray()
                if (names.size > 0) {
                    photoLetter = names[0][0].toString() + ""
                    if (names.size > 1) {
                        photoLetter += names[names.size - 1][0] //last name
                    }

                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "getPhotoLetter exception : " + e.message)
        }

        return photoLetter.uppercase(Locale.getDefault()).trim { it <= ' ' }
    }

    fun performSyncOnEnterForeground() {
        // Runs only when a current identity exists and canPerformSync() reports that the interval
        // has passed. How the sync starts then depends on the build flavor, and the last-sync time
        // is reset afterwards.
        Logger2.info("AppLifecycleObserver", "onEnterForeground - performSyncOnSyncInterval")
        val identity = MyIDsApplication.currentIdentity
        if (identity != null) {
            val canPerformSync = canPerformSync()
            if (canPerformSync) {
                try {
                    val identityId = identity.rowId
                    // A sync needs a positive row id, Exchange as the identity's contact source
                    // and a live connection. When any of these is missing nothing runs, but the
                    // identity is still closed.
                    if (identityId > 0 && identity.contactsUse == ContactSource.Exchange.value && ConnectivityReceiver.isConnected(MyIDsApplication.context)) {
                        if (MyIDsApplication.userSession!!.buildFlavor!!.isGood || MyIDsApplication.userSession!!.buildFlavor!!.isUbs) {
                            // For these flavors a sync starts only when the identity is not already
                            // queued. In that case the stored state and flags are reset before
                            // re-registering.
                            if (!ExchangeSyncFlags.isQueued(MyIDsApplication.context, identityId)) {
                                // not queued: reset the exchange values for a fresh sync
                                identity.exchangeSyncState = "0"
                                identity.save(identityId)
                                ExchangeSyncFlags.setSynced(MyIDsApplication.context, identityId, false)
                                ExchangeSyncFlags.setQueued(MyIDsApplication.context, identityId, false)
                                BemsServerRegistry(MyIDsApplication.context, identity, 2)
                            }
                        } else if (MyIDsApplication.userSession!!.buildFlavor!!.isIntune) {
                            ContactSourceManagerProvider.getManager()!!.syncExchange(MyIDsApplication.context, identity)
                        } else {
                            ContactSourceManagerProvider.getManager()!!.syncOther(MyIDsApplication.context, identity)
                        }
                        // The last-sync time is reset for every flavor, including when the queued
                        // check skipped the sync.
                        resetLastSyncedTime()
                    }
                } catch (exception: Exception) {
                    Logger2.error("AppLifecycleObserver", "AppLifecycleObserverperformSyncOnSyncInterval - exception : " + exception.message)
                } finally {
                    identity.close()
                }
            }
        }
    }

    fun resetLastSyncedTime() {
        // Stores the current time in milliseconds, as text, in the session profile's lastSync,
        // which canPerformSync reads back with Long.parseLong. A missing session or profile throws
        // at the !!.
        Logger2.info(TAG, "resetLastSyncedTime - resetting last synced time")
        val userSession = MyIDsApplication.userSession
        val profile = userSession?.profile
        profile!!.lastSync = System.currentTimeMillis().toString()
    }

    fun canPerformSync(): Boolean {
        // Returns true only when lastSync is set, the current identity has a positive
        // exchangeSyncInterval, and the whole hours since lastSync reach the interval's whole
        // hours. Example: for a 3,600,000 ms interval, 59 minutes elapsed gives 0 >= 1, which is
        // false, while 61 minutes gives 1 >= 1, which is true. An interval under one hour rounds
        // down to 0 hours, so any elapsed time passes. An empty lastSync returns false.
        var canPerformSync = false
        val userSession = MyIDsApplication.userSession
        val profile = userSession?.profile
        val lastSyncInMillis = profile!!.lastSync

        if (lastSyncInMillis != null && !lastSyncInMillis.isEmpty()) {
            Logger2.info(TAG, "canPerformSync - lastSync = " + AppUtils.formatTime(lastSyncInMillis))
            val identity = MyIDsApplication.currentIdentity
            val syncIntervalInMillis = identity?.exchangeSyncInterval

            if (syncIntervalInMillis != null) {
                Logger2.info(TAG, "canPerformSync - Sync Interval[in millis] = $syncIntervalInMillis")
                if (syncIntervalInMillis > 0) {
                    val currentDateInMillis = System.currentTimeMillis()
                    val differenceInMillis = currentDateInMillis - java.lang.Long.parseLong(lastSyncInMillis)
                    val differenceInHours = TimeUnit.MILLISECONDS.toHours(differenceInMillis)
                    val syncIntervalInHours = TimeUnit.MILLISECONDS.toHours(syncIntervalInMillis)
                    Logger2.info(TAG, "canPerformSync - Current Time =  " + AppUtils.formatTime(currentDateInMillis.toString()))
                    Logger2.info(TAG, "canPerformSync - Sync Interval[Hours] = $syncIntervalInHours")
                    Logger2.info(TAG, "canPerformSync - Difference in Hours = $differenceInHours")
                    if (differenceInHours >= syncIntervalInHours) {
                        canPerformSync = true
                    }
                }
            }
        }
        Logger2.info(TAG, "canPerformSync  = $canPerformSync")
        return canPerformSync
    }

    fun postQueueNetworkError(mContext: Context) {
        // Posts an alert event that cannot be cancelled on the default EventBus, but only when
        // there is no connection; with a connection nothing is posted.
        try {
            if (!ConnectivityReceiver.isConnected(mContext)) {
                val event = NetworkAlertEvent()
                Logger2.verbose(TAG, "Posting an AlertEvent - No Network to Update Exchange")
                event.title = mContext.getString(R.string.call_network_unreachable)
                event.message = mContext.getString(R.string.no_network_update_exchange)
                event.isCancelable = false
                EventBus.getDefault().post(event)
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "postQueueNetworkError Exception :" + e.message)
        }

    }

    fun switchContactProvider(context: Context, identity: String, contactSource: ContactSource?) {

        try {
            when (contactSource) {
                ContactSource.Norrizo -> setupRecordsForNorrizo(identity)
                ContactSource.Native -> setupRecordsForNative(context, identity)
                ContactSource.Exchange -> setupRecordsForExchange(context, identity)
                else -> Logger2.info(TAG, "No Contact source")
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "switchContactProvider Exception :" + e.message)
        }

    }

    fun checkContactsExist(): Int {
        // Counts the current identity's contacts in the visible group through the app's provider.
        // A current identity id below zero drops the selection. The method returns 0 when the
        // query fails or returns no cursor.
        var rowCount = 0
        var cursor: Cursor? = null

        try {
            val cursorProjection = arrayOf("display_name", "_id", "has_phone_number", "starred")
            val uri = ContactsContentProvider.ContactsUris.contactsUri()
            val identity = MyIDsApplication.currentIdentityId
            Logger2.verbose(TAG, "Identity: $identity")
            val contactsSelection = if (identity >= 0) "identity=? and in_visible_group=?" else null
            val contactsSelectionArgs = arrayOf(identity.toString(), "1")
            cursor = MyIDsApplication.context?.contentResolver?.query(uri, cursorProjection, contactsSelection, contactsSelectionArgs, null)
            if (cursor != null) {
                rowCount = cursor.count
                cursor.close()
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "checkContactsExist Exception :" + e.message)
        } finally {
            cursor?.close()
        }
        return rowCount
    }

    fun prepareContactValues(values: ContentValues, setDefaultAccount: Boolean) {
        // Prepares contact values in place before an insert. sort_key becomes the display name
        // uppercased in Locale.US unless one is already given. A missing lookup gets a random
        // 32-character hex key, which is a UUID with its four dashes removed. photoFixup then
        // fills any placeholder photo values.
        if (values.containsKey("display_name")) {
            if (!values.containsKey("sort_key")) {
                val displayName = values.getAsString("display_name")
                if (!TextUtils.isEmpty(displayName)) {
                    val sortKey = displayName!!.toUpperCase(Locale.US)
                    values.put("sort_key", sortKey)
                }
            }
        }

        if (!values.containsKey("lookup")) {
            val id = UUID.randomUUID().toString().replace("-", "")
            values.put("lookup", id)
        }

        photoFixup(values, setDefaultAccount)
    }

    fun photoFixup(values: ContentValues?, setDefaultAccount: Boolean) {
        // When photo_uri or photo_thumb_uri is empty, a one-letter initial is stored there instead
        // of a URI. "#" is used when the display name is empty or does not start with an ASCII
        // letter. values must not be null.
        val photoUri = values!!.getAsString("photo_uri")
        val thumbUri = values.getAsString("photo_thumb_uri")
        val displayName = values.getAsString("display_name")

        var initial: String? = "#"
        if (!TextUtils.isEmpty(displayName) && displayName!!.matches("^[A-Za-z].*".toRegex())) {

            val cleanedup = displayName.trim { it <= ' ' }
            val firstLetter: String
            val wordLetter: String

            // With setDefaultAccount, the letter comes from the last word. Otherwise it comes from
            // the second word when there is one, and from the first letter when there is not.
            // Example: "alpha beta gamma" gives "G" with the flag and "B" without it.
            if (setDefaultAccount) {

                val names = TextUtils.split(cleanedup, " ")

                if (names.size > 1) {
                    wordLetter = names[names.size - 1].substring(0, 1)
                } else {
                    wordLetter = cleanedup.substring(0, 1)
                }

                initial = wordLetter.toUpperCase(Locale.getDefault())
            } else {
                firstLetter = cleanedup.substring(0, 1)

                initial = firstLetter.toUpperCase(Locale.getDefault())

                val names = TextUtils.split(cleanedup, " ")
                if (names.size > 1) {
                    // Two spaces in a row make the second word empty, so the first letter is kept
                    // and a warning is logged.
                    if (TextUtils.isEmpty(names[1])) {
                        Logger2.warn(TAG, "photoFixup() - TextUtils.split returned zero length array element! On: [$cleanedup]")
                    } else {
                        wordLetter = names[1].substring(0, 1)

                        initial = wordLetter.toUpperCase(Locale.getDefault())
                    }
                }
            }
        }

        if (TextUtils.isEmpty(photoUri)) {
            values.put("photo_uri", initial)
        }
        if (TextUtils.isEmpty(thumbUri)) {
            values.put("photo_thumb_uri", initial)
        }
    }

    fun createAltDisplayName(preName: String?, middleName: String?, postName: String?): String? {
        // Builds the last-name-first form that getAnyDisplayName stores as displayNameAlt. Unlike
        // createDisplayName, it accepts null for any part.
        var pnameAlt: String? = null
        var preName = preName
        var middleName = middleName
        var postName = postName
        try {
            if (TextUtils.equals(preName, "null")) {
                preName = null
            }

            if (TextUtils.equals(middleName, "null")) {
                middleName = null
            }

            if (TextUtils.equals(postName, "null")) {
                postName = null
            }

            // As in createDisplayName, the flags are read before the middle name is merged.
            // "A","B","C" gives "C, A B", while "","B","C" gives "C" and "","B","" gives null. The
            // literal string "null" counts as absent for every part.
            val isPostNameEmpty = TextUtils.isEmpty(postName)
            val isPreNameEmpty = TextUtils.isEmpty(preName)

            if (!TextUtils.isEmpty(middleName)) {
                preName = if (isPreNameEmpty) middleName else preName + " " + middleName
            }

            // Example: "A","","C" gives "C, A". With no last name, the merged first-and-middle
            // text is returned on its own, so "A","B","" gives "A B".
            if (!isPostNameEmpty && !isPreNameEmpty) {
                pnameAlt = "$postName, $preName"
            } else if (!isPreNameEmpty) {
                pnameAlt = preName
            } else if (!isPostNameEmpty) {
                pnameAlt = postName
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "createAltDisplayName() - exception: " + e.message)
        }

        return pnameAlt
    }
}
