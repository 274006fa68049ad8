/*
 * Searches a remote contact directory for a text and copies each match into the local contacts
 * database, handling the auth token and server failover along the way. Construction either
 * requests a token through the authToken getter, whose success callback then starts the lookup,
 * or, when gdAuthToken is already cached, starts the lookup at once. startLookup builds a JSON
 * request and runs it in a LookupDownloadTask. That task fetches the reply, parses it under this
 * object's lock into contactList, and saves new contacts with their phone and email rows. A reply
 * that yields the timeout text moves the profile's failover index on and retries the lookup with
 * the same search text.
 */
package com.sydera.myids.bems

import android.app.Activity
import android.content.Context
import android.provider.ContactsContract.CommonDataKinds
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.widget.Toast
import app.events.EventPoster
import com.solmetro.gd.GDAndroid
import com.solmetro.gd.GDStateListener
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import com.solmetro.gd.utility.GDAuthTokenCallback
import com.solmetro.gd.utility.GDUtility
import com.sydera.myids.messaging.proclet.CustomCoroutine as BackgroundTask
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.model.ExchangeContactCursor
import com.sydera.myids.contacts.model.ContactDataRow
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.utils.ColorGenerator
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.emmsdk.GoodEmmSdk
import com.sydera.myids.model.Identity
import com.sydera.myids.util.ContactSyncUtils
import enums.ContactSource
import logging2.Logger2
import org.json.JSONArray
import org.json.JSONObject

/**
 * Registers as the token callback by passing itself to getGDAuthToken, so onGDAuthTokenSuccess and
 * onGDAuthTokenFailure arrive on this instance.
 */
class BemsLookup(context: Context?, mSearchTxt: String) : GDStateListener, GDAuthTokenCallback {
    /**
     * The download most recently started by startLookup; startLookup cancels it before replacing
     * it, and cancelLookup cancels it on request.
     */
    var task: LookupDownloadTask? = null
    /**
     * Set to the running task just before parseContacts, which reads its cancel flag before each
     * entry so a cancelled download stops saving contacts.
     */
    private var parsingTask: LookupDownloadTask? = null
    private var usersEmail: String? = ""
    /**
     * Rebuilt from scratch by every parseContacts call; it holds one map per entry in the reply,
     * including entries that were not saved.
     */
    private var contactList: ArrayList<HashMap<String, String>>? = null
    /**
     * Kept so the token callback and the failover retry can repeat the lookup without the caller
     * supplying the text again.
     */
    private var searchTxt = mSearchTxt
    /**
     * Set only by onAuthorized.
     */
    private var isAuthorized = false
    /**
     * Used for the error toast in parseContacts, which shows it only when this context is an
     * Activity.
     */
    var mContext: Context? = context

    var dirServers: ArrayList<BemsServer> = ArrayList()

    init {
        Logger2.i(TAG, "BemsLookup() - creating new BemsLookup")
        if (context != null) {
            // gdAuthToken lives in the companion object, so once any instance has received a
            // token, later instances skip the token request and search right away; a null context
            // does neither.
            if (gdAuthToken == null) {
                authToken
            } else {
                startLookup(false, mSearchTxt)
            }
        }
    }

    /**
     * Returns the new row id only when a contact was inserted; it returns -1 when the email is
     * empty, when a stored directory contact with that email already exists, or when the insert
     * fails. parseContacts adds phone and email rows only for a positive result, so existing
     * contacts get no new data rows.
     */
    @Synchronized
    private fun saveContact(data: HashMap<String, String>, rowId: Long, allowUpdate: Boolean): Long {
        // save exchange contact details in MyIDs database
        val EX_DisplayName = data["DisplayName"].toString()
        // Reading a key that is missing from the map gives the text "null" rather than an empty
        // string; parseContacts puts every key used here into the map, so this holds only for
        // other callers.
        val emailName = data["EmailAddress"].toString()
        val EX_JobTitle = data["JobTitle"].toString()
        val EX_CompanyName = data["CompanyName"].toString()
        val EX_Department = data["Department"].toString()
        val EX_EmailAddress = data["EmailAddress"].toString()
        val EX_PhotoData = data["Photo"].toString()
        val contact = Contact()
        contact.setRowId(rowId)
        val identity = MyIDsApplication.currentIdentity
        var myContacts: ExchangeContactCursor? = null
        val exchangeLimit: Int? = MAX_STORED_MATCHES
        // The identity is closed right away; nothing below reads it.
        identity?.close()
        // the email address is the display name until the real one is set below
        contact.setDisplayName(emailName)
        // If setting the display name throws, the email address set above stays as the display
        // name.
        try {
            contact.setDisplayName(EX_DisplayName)
        } catch (e: Exception) {
            Logger2.e(TAG, "Exception :" + e.message)
        }
        // The stored row gets these values through the setters as written: JobTitle through
        // setDepartment, Department through setFolderName, the email through setCompanyNameValue
        // and the photo text through setFolderId; change both sides together.
        contact.setDepartment(EX_JobTitle)
        contact.setCompanyName(EX_CompanyName)
        contact.setFolderName(EX_Department)
        contact.setCompanyNameValue(EX_EmailAddress)
        contact.setFolderId(EX_PhotoData)

        // Stays -1 unless the insert below succeeds.
        var rId: Long = -1
        // Without an email there is no key to match or sync on, so nothing is stored and -1 is
        // returned.
        if (!TextUtils.isEmpty(contact.getEmail())) {
            val syncKey = "" + contact.getEmail()
            contact.setSync2(syncKey)
            contact.setSource(ContactSource.Exchange.name)
            contact.setHasPhone(false)

            // Each contact saved here takes the next color from the shared generator.
            val generator = ColorGenerator.getInstance()!!
            contact.setIconColor(generator.nextColor())

            // does this contact already exists?
            if (exchangeLimit != null) {
                // MAX_STORED_MATCHES is a non-null constant, so this lookup always runs; the
                // cursor it returns is left open for this method to close.
                myContacts = findExchangeContact(EX_EmailAddress, exchangeLimit)
            }

            val found = myContacts != null
            when {
                found -> {
                    if (allowUpdate) {
                        // With allowUpdate and a zero status flag, the title is copied into the
                        // department, then a second, sorted query decides whether to return early
                        // with -1.
                        if (myContacts!!.statusFlags == 0) {
                            myContacts.setDepartment(myContacts.title)
                            val sortedContact =
                                if (exchangeLimit != null) findExchangeContactSorted(EX_EmailAddress, exchangeLimit) else null
                            // findExchangeContactSorted closes its cursor before returning, so
                            // only whether it is null is used here.
                            if (sortedContact != null) {
                                myContacts.close()
                                return -1
                            }
                        }
                    }
                    // Closes the cursor that findExchangeContact left open; a found contact leaves
                    // rId at -1.
                    myContacts!!.close()
                }
                !found -> {
                    Logger2.v(TAG, "EXCHANGE_INSERT! Couldn't find exchange contact ")
                    Logger2.d(
                        TAG, "EXCHANGE_INSERT! Couldn't find exchange contact "
                                + contact.getEmail() + " so adding: "
                                + ContactSource.Exchange.name + " syncKey: " + syncKey
                    )

                    // insert() must return a positive count for the row to count as added; only
                    // then is the new row id read back.
                    val added: Boolean = contact.insert() > 0
                    if (added) {
                        rId = contact.lastInsertedRowId()
                        val exchangeKey: String? = contact.getEmail()
                        // The name record is built from the given name and surname with a single
                        // space between them, keyed by the contact's email.
                        val firstName = data["GivenName"].toString()
                        val lastName = data["Surname"].toString()
                        // create the contact name
                        ContactSyncUtils.saveContactName(
                            rId, exchangeKey, firstName, " ",
                            lastName
                        )
                    }
                }
                else -> {
                    Logger2.v(TAG, "EXCHANGE_DUP! Found exchange contact ")
                    Logger2.d(
                        TAG, "EXCHANGE_DUP! Found exchange contact "
                                + contact.getEmail() + ": "
                                + ContactSource.Exchange.name + " syncKey: " + syncKey
                    )
                }
            }
        }
        return rId
    }

    /**
     * Stores the address as a work email data row for the contact; the label argument is not read.
     */
    private fun addEmailRow(
        rawContactId: Long,
        label: String, emailAddress: String
    ) {
        // nothing to add to the database: just bail out
        if (TextUtils.isEmpty(emailAddress)) {
            return
        }

        // keep only the part after the prefix, e.g. "smtp:"
        var emailAddress = emailAddress
        if (emailAddress.contains(":")) {
            val parts = emailAddress.split(":".toRegex()).toTypedArray()
            if (parts.size == 2) {
                emailAddress = parts[1]
            }
        }
        // do not place the email into the db if invalid
        if (!ContactSyncUtils.isValidEmail(emailAddress)) {
            return
        }

        // One data row per address; nothing here checks whether the same address is already stored
        // for this contact.
        val emailData = ContactDataRow()
        emailData.setContactId(rawContactId)
        emailData.setData1(emailAddress)
        // The type is stored as text, the decimal form of the platform's work email type.
        emailData.setData2(
            "" + CommonDataKinds.Email.TYPE_WORK
        )
        emailData.setMimetype(CommonDataKinds.Email.CONTENT_ITEM_TYPE)
        emailData.save()
    }

    /**
     * Stores the number as a phone data row with label, region-formatted number and display form;
     * an empty number adds nothing.
     */
    private fun addPhoneRow(
        rawContactId: Long,
        label: String, number: String, region: String
    ) {
        when {
            TextUtils.isEmpty(number) -> {
            }
            else ->
            {
                // Removes separators, so "(555) 123-4567" becomes "5551234567" before region
                // formatting.
                val phoneNumber = PhoneNumberUtils.stripSeparators(number)
                // The region passed in by parseContacts is the local number of the current
                // identity, so numbers are formatted relative to the user's own number.
                val phoneData = DataCallUtils.formatForRegion(phoneNumber, region)
                val contactData = ContactDataRow()
                contactData.setContactId(rawContactId)
                contactData.setData3(label)
                contactData.setData1(phoneData)
                // The display form is derived from the region-formatted value after normalizing
                // it, not from the raw number.
                contactData.setData4(
                    DataCallUtils.formatDisplay(
                        DataCallUtils.normalizeNumber(
                            phoneData
                        )
                    )
                )
                contactData.setMimetype(CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                contactData.save()
            }
        }
    }

    /**
     * True when the current user's contact cursor can move to rowId and one of its email rows has
     * a display name equal to the address; false when the move fails or no row matches.
     */
    private fun isInGroup(rowId: Long, emailAddress: String): Boolean {
        val contact = GenericContact.getCurrentUserContact().takeIf { it.moveToId(rowId) }
        if (contact != null) {
            val emailList = contact.getAllEmailData()
            // The comparison uses TextUtils.equals, so two nulls count as equal and the check is
            // case-sensitive.
            for (row in emailList!!) {
                if (TextUtils.equals(
                        row!!.getDisplayName(),
                        emailAddress
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Returns an open cursor on the first stored directory contact whose org_email equals the
     * address, or null; a returned cursor must be closed by the caller, as saveContact does.
     */
    private fun findExchangeContact(email: String, limit: Int): ExchangeContactCursor? {
        var found = false
        var exchangeContact: ExchangeContactCursor? = null
        exchangeContact = ExchangeContactCursor()
        try {
            if (TextUtils.isEmpty(email)) {
                return null
            }
            // Both trailing flags are false here; findExchangeContactSorted issues the same filter
            // with the first flag set to true.
            if (exchangeContact.queryFiltered(
                    "source=? and org_email=?", arrayOf(
                        ContactSource.Exchange.name,
                        email
                    ), null, limit, false, false
                )
            ) {
                found = true
                return exchangeContact
            }
        } catch (ex: Exception) {
            Logger2.e(TAG, "BemsLookupexception : " + ex.message)
        } finally {
            // The cursor is closed on every path that does not hand it back: empty email, no match
            // or an exception.
            if (!found) exchangeContact.close()
        }
        return null
    }


    /**
     * Collects stored directory contacts whose display name equals the text; an empty name or a
     * failed query gives an empty list.
     */
    private fun findContactsByName(name: String, limit: Int): List<ExchangeContactCursor> {
        val exchangeContact = ExchangeContactCursor()
        val contactsList: MutableList<ExchangeContactCursor> =
            ArrayList<ExchangeContactCursor>()
        try {
            when {
                !TextUtils.isEmpty(name) -> {
                    if (exchangeContact.queryFiltered(
                            "source=? and display_name=?", arrayOf(
                                ContactSource.Exchange.name,
                                name
                            ), null, limit, false, false
                        )
                    ) {
                        // The same cursor object is added once per matching row, so three matches
                        // give a list of three references to one cursor.
                        do {
                            contactsList.add(exchangeContact)
                        } while (exchangeContact.next())
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            Logger2.e(TAG, "BemsLookupexception : " + ex.message)
        } finally {
            // The cursor is closed before the list is returned, whatever the query result.
            exchangeContact.close()
        }
        return contactsList
    }

    /**
     * Same filter as findExchangeContact with the first query flag set; its result serves only as
     * a null or non-null signal.
     */
    private fun findExchangeContactSorted(
        email: String,
        limit: Int
    ): ExchangeContactCursor? {

        //
        // does this contact already exists?
        //
        var exchangeContact: ExchangeContactCursor? = null

        exchangeContact = ExchangeContactCursor()

        try {
            if (TextUtils.isEmpty(email)) {
                return null
            }
            // The email is bound as an argument rather than joined into the filter text.
            if (exchangeContact.queryFiltered(
                    "source=? and org_email=?",
                    arrayOf(
                        ContactSource.Exchange.name,
                        email
                    ),
                    null,
                    limit,
                    true,
                    false
                )
            ) {
                return exchangeContact
            }
        } catch (ex: java.lang.Exception) {
            Logger2.e(TAG, "BemsLookupexception : " + ex.message)
            return null
        } finally {
            // Runs after the return value is chosen, so a returned cursor is already closed.
            exchangeContact.close()
        }
        return null
    }

    /**
     * Returns the DisplayName values in reply order, skipping entries where it is missing or null;
     * a null result gives an empty list.
     */
    private fun parseDisplayNames(result: String?): ArrayList<String> {
        val displayNames = arrayListOf<String>()
        if (result != null) {
            try {
                val jsonArray = JSONArray(result)
                val jsonArrayLength = jsonArray.length()
                for (i in 0 until jsonArrayLength) {
                    val jsonObject = jsonArray.getJSONObject(i)

                    if (!jsonObject.isNull("DisplayName")) {
                        displayNames.add(jsonObject.getString("DisplayName"))
                    }
                }
            } catch (ex: Exception) {
                // Bad JSON stops parsing there, and the names gathered so far are still returned.
                Logger2.e(TAG, "Exception parsing result: $ex")
            } finally {
                Logger2.i(TAG, "Bems Lookup contactList parsing done")
            }
        }

        return displayNames
    }


    /**
     * Holds this object's lock for the whole parse, so two downloads never save contacts at the
     * same time; each entry becomes a map in contactList and is passed to saveContact.
     */
    @Synchronized
    private fun parseContacts(result: String?) {
        if (result == null) {
            return
        }
        // A new list replaces the old one, so contactList reflects only the latest reply.
        contactList = ArrayList()
        contactList!!.clear()
        var contentReceived = result
        val identity = MyIDsApplication.currentIdentity
        // When the identity or its number gives no local number, from is null and no phone rows
        // are added.
        val from = DataCallUtils.getLocalNumber(identity?.number)
        var contentUpdated = 0
        try {
            if (contentReceived != null) {
                val jsonArray = JSONArray(contentReceived)
                val jArrayLength = jsonArray.length()
                var EX_DisplayName = ""
                var EX_PhoneNumber = ""
                var EX_GivenName = ""
                var EX_Surname = ""
                var EX_JobTitle = ""
                var EX_CompanyName = ""
                var EX_Department = ""
                var EX_EmailAddress = ""
                var EX_PhotoData = ""
                var i = 0
                while (i < jArrayLength) {
                    // Checked before every entry; cancelling stops the loop at the next entry, and
                    // contacts already saved stay saved.
                    if (parsingTask!!.isCancelled) {
                        break
                    }
                    // Reset per entry so a field missing from one object does not carry the
                    // previous contact's value forward.
                    EX_DisplayName = ""
                    EX_PhoneNumber = ""
                    EX_GivenName = ""
                    EX_Surname = ""
                    EX_JobTitle = ""
                    EX_CompanyName = ""
                    EX_Department = ""
                    EX_EmailAddress = ""
                    val jsonObject = jsonArray.getJSONObject(i)
                    if (!jsonObject.isNull("DisplayName")) {
                        EX_DisplayName = jsonObject.getString("DisplayName")
                    }
                    if (!jsonObject.isNull("EmailAddress")) {
                        EX_EmailAddress = jsonObject.getString("EmailAddress")
                    }
                    if (!jsonObject.isNull("BusinessPhone")) {
                        EX_PhoneNumber = jsonObject.getString("BusinessPhone")
                    }
                    if (!jsonObject.isNull("GivenName")) {
                        EX_GivenName = jsonObject.getString("GivenName")
                    }
                    if (!jsonObject.isNull("Surname")) {
                        EX_Surname = jsonObject.getString("Surname")
                    }
                    if (!jsonObject.isNull("JobTitle")) {
                        EX_JobTitle = jsonObject.getString("JobTitle")
                    }
                    if (!jsonObject.isNull("CompanyName")) {
                        EX_CompanyName = jsonObject.getString("CompanyName")
                    }
                    if (!jsonObject.isNull("Department")) {
                        EX_Department = jsonObject.getString("Department")
                    }
                    if (!jsonObject.isNull("EmailAddress")) {
                        EX_EmailAddress = jsonObject.getString("EmailAddress")
                    }
                    // Photo is the only field whose value is also reset in its own else branch.
                    if (jsonObject.isNull("Photo")) {
                        EX_PhotoData = ""
                    } else {
                        EX_PhotoData = jsonObject.getString("Photo")
                    }
                    Logger2.d(
                        TAG,
                        "Full Name: $EX_DisplayName"
                                + ", Email Address : " + EX_EmailAddress
                                + ", Contact Number  : " + EX_PhoneNumber
                    )
                    // Every key read by saveContact is put in the map, with an empty string for
                    // any field the reply left out.
                    val data = HashMap<String, String>()
                    data["DisplayName"] = EX_DisplayName
                    data["EmailAddress"] = EX_EmailAddress
                    data["BusinessPhone"] = EX_PhoneNumber
                    data["GivenName"] = EX_GivenName
                    data["Surname"] = EX_Surname
                    data["JobTitle"] = EX_JobTitle
                    data["CompanyName"] = EX_CompanyName
                    data["Department"] = EX_Department
                    data["EmailAddress"] = EX_EmailAddress
                    data["Photo"] = EX_PhotoData
                    contactList!!.add(data)
                    // note: allowed update
                    val savedId = saveContact(
                        data,
                        MyIDsApplication.currentIdentityId, true
                    )
                    // A positive id means a new contact was inserted, so only new contacts get
                    // phone and email rows and count toward contentUpdated.
                    if (savedId > 0) {
                        if (from != null) {
                            addPhoneRow(savedId, "", EX_PhoneNumber, from)
                        }
                        addEmailRow(savedId, "", EX_EmailAddress)
                        contentUpdated++
                    }
                    i++
                }
            }
        } catch (e: Exception) {
            // Reached for invalid JSON too; a non-200 reply arrives here as the timeout text,
            // which is not a JSON array, so it shows the toast and posts the delete event.
            val activity: Activity? = mContext as Activity?
            activity?.runOnUiThread {
                val context = mContext!!
                Toast.makeText(
                    context, context.resources
                        .getString(R.string.unable_to_connect_exchange_server), Toast.LENGTH_LONG
                ).show()
            }

            Logger2.e(TAG, "Exception parsing result: $e")
        } finally {
            Logger2.i(TAG, "Bems Lookup contactList parsing done")
            // Posts a save event when at least one new contact was stored, and a delete event
            // otherwise, including after an error or cancellation.
            if (contentUpdated > 0) {
                EventPoster.postSave()
            } else {
                EventPoster.postDelete()
            }
        }
    }

    /**
     * Logs the current task's status and cancels it unless it has already finished; with no task
     * it only logs "Not running".
     */
    fun cancelLookup() {
        val status = if (task != null) task!!.getStatus().toString() else "Not running"
        Logger2.i(TAG, "Cancel() - task status: $status")
        if (task != null) {
            // Compares by identity against the enum constant FINISHED.
            if (task!!.getStatus() !== BackgroundTask.Status.FINISHED) {
                task!!.cancel(true)
                Logger2.i(TAG, "Cancel() - task was cancelled.")
            }
        }
    }

    // BEMS APIs
    // Requests an auth token for use with BEMS services.
    val authToken: Unit
        get() {
            // Reading this property does the work: it starts an asynchronous token request and
            // returns Unit, with the answer arriving in onGDAuthTokenSuccess or
            // onGDAuthTokenFailure.
            val bemsServerRegistry = BemsServerRegistry
            val servers = bemsServerRegistry.getServers()
            // With no registered servers there is nothing to request a token for, so this only
            // logs.
            if (servers!!.size == 0) {
                Logger2.i(
                    TAG,
                    "Error! BEMS Server Unknown.  Execute get service providers first.  Press GO! button above."
                )
            } else {
                // The token is requested only once the SDK reports itself configured; otherwise it
                // logs and does nothing, and no retry is scheduled here.
                if (GoodEmmSdk.isConfigured()) {
                    // The token is always requested for the first server in the registry, whatever
                    // the current failover index.
                    val bemsServer = bemsServerRegistry.getServers()!![0]
                    val bemsServerUrl = bemsServer!!.getServerUrl()
                    Logger2.d(TAG, "Requesting GD Auth Token for: $bemsServerUrl")
                    val gdUtility = GDUtility()
                    gdUtility.getGDAuthToken(
                        "",
                        bemsServerUrl,
                        this
                    )
                } else {
                    Logger2.i(TAG, "Not yet authorized to request GD Auth Token. Try again later.")
                }
            }
        }

    /**
     * Stores the configured userId as the current identity's exchange user; startLookup later
     * sends that value as the Account field of the request.
     */
    override fun onAuthorized() {
        var identity: Identity? = null
        try {
            isAuthorized = true
            // The value is cast to a nullable String; an empty or missing userId leaves the
            // identity untouched.
            usersEmail = GDAndroid.getInstance().applicationConfig["userId"] as String?
            if (!TextUtils.isEmpty(usersEmail)) {
                identity = MyIDsApplication.currentIdentity

                val rowId = identity?.rowId

                // store the user's email as the exchange user
                if (identity != null) {
                    // Saved only when the identity has a row id; the identity is closed in the
                    // finally block on every path.
                    identity.exchangeUser = usersEmail
                }

                // update the identity with the exchange user id
                if (rowId != null) identity?.save(rowId)
            }

            Logger2.d(TAG, "User's email address is: $usersEmail")
        } catch (ex: Exception) {
            Logger2.e(TAG, "Onauthorize exception : " + ex.message)
        } finally {
            identity?.close()
        }
    }

    /**
     * Only logs; no lookup starts, so the search ends here until a new instance or call requests a
     * token again.
     */
    override fun onGDAuthTokenFailure(errorCode: Int, error: String) {
        Logger2.e(
            TAG, "Failed to receive GD auth token."
                    + "  ErrorCode: " + errorCode
                    + " Error: " + error
        )
    }

    override fun onGDAuthTokenSuccess(token: String) {
        // Cached in the companion object, so every later BemsLookup reuses it without another
        // request.
        gdAuthToken = token
        val globalFolder = false
        // Searches with folder search off, using the text given at construction or last set by
        // startLookup.
        startLookup(
            globalFolder,
            searchTxt
        )
        Logger2.d(TAG, "Received GD auth token.")
    }

    override fun onLocked() {
        Logger2.w(TAG, "onLocked")
    }


    override fun onUpdateConfig(configuration: Map<String, Any>) {
        Logger2.w(TAG, "onUpdateConfig")
    }

    override fun onUpdateEntitlements() {
        Logger2.w(TAG, "onUpdateEntitlements")
    }

    override fun onUpdatePolicy(policy: Map<String, Any>) {
        Logger2.w(TAG, "onUpdatePolicy")
        // A policy change makes the server registry reload, so a later token request or failover
        // can see a changed server list.
        BemsServerRegistry.getInstance()!!.refresh()
    }

    override fun onUpdateServices() {
        Logger2.w(TAG, "onUpdateServices")
    }

    override fun onWiped() {
        Logger2.w(TAG, "onWiped")
    }


    // Auth Token should be retrieved prior to making BEMS Service API calls.

    // Builds the lookup request and runs it in a background task.
    fun startLookup(folderSearch: Boolean, searchText: String) {
        val userProfile = MyIDsApplication.userSession?.profile

        Logger2.i(TAG, "lookup() - searchText: $searchText")
        // The token header carries the cached gdAuthToken, which is null when no token has been
        // received yet.
        val headerList: MutableList<BasicHeader> = mutableListOf()
        searchTxt = searchText
        val token: String? = gdAuthToken
        headerList.add(BasicHeader("X-Good-GD-AuthToken", token))
        headerList.add(BasicHeader("Content-Type", "application/json"))
        headerList.add(BasicHeader("Accept", "application/json"))
        val requestUrl = BemsServerRegistry.getLookupUrl()
        Logger2.d(TAG, "Requesting URL: $requestUrl")
        // With a search text of "smith" and folderSearch false the body has Account, SearchKey
        // "smith", MaxNumber 100, SearchContacts false and the UserShape field list.
        val jObject = JSONObject()
        var entity: StringEntity? = null
        var identity: Identity? = null
        try {
            identity = MyIDsApplication.currentIdentity
            jObject.put("Account", identity?.exchangeUser)
            jObject.put("SearchKey", searchText)
            // The server is asked for at most 100 entries per lookup.
            jObject.put("MaxNumber", 100)
            if (folderSearch) {
                jObject.put("SearchContacts", true)
            } else {
                jObject.put("SearchContacts", false)
            }
            // UserShape lists the fields the reply should carry, matching the keys parseContacts
            // reads.
            val shapes: MutableList<String> = mutableListOf()
            shapes.add("DisplayName")
            shapes.add("EmailAddress")
            shapes.add("BusinessPhone")
            shapes.add("PhoneNumbers")
            shapes.add("GivenName")
            shapes.add("Surname")
            shapes.add("Surname")
            shapes.add("JobTitle")

            shapes.add("CompanyName")
            shapes.add("Department")

            shapes.add("Photo")
            jObject.put("UserShape", JSONArray(shapes))
            // format JSON
            val jString = jObject.toString()
            // The JSON text is sent as a UTF-8 string entity.
            entity = StringEntity(jString, "UTF-8")
            Logger2.d(TAG, "Sending JSON: $jObject")
        } catch (e: Exception) {
            Logger2.e(TAG, "Exception generating JSON: $e")
        } finally {
            identity?.close()
        }
        // entity is set only when building the JSON succeeded; the final argument 2 is passed on
        // to ContactRequest as is.
        val request = ContactRequest(requestUrl, headerList, entity!!, 2)

        // A previous download is cancelled before the new one starts, so at most one task is kept
        // in task at a time.
        if (task != null) {
            task!!.cancel(true)
            task = null
        }
        Logger2.i(TAG, "lookup() - starting new download task.")
        task = LookupDownloadTask()
        task!!.execute(request)
    }

    /**
     * Downloads the reply, parses it inside doInBackground and, on a timeout result, steps to the
     * next server in onPostExecute.
     */
    inner class LookupDownloadTask : BackgroundTask<ContactRequest?, Void?, String?>("LookupDownloadTask") {
        /**
         * Holds either the reply body or the timeout text, and is what doInBackground returns.
         */
        private var lastResult = ""

        override fun doInBackground(vararg params: ContactRequest?): String? {
            try {
                val connector = GDHttpConnector()
                Logger2.e("LookupDownloadTask", "doInBackground")
                val contactRequest: ContactRequest = params[0]!!
                val response = connector.doRequest(contactRequest)
                // Only status 200 counts as success; any other status is logged and replaced by
                // the text "Connection timed out", which onPostExecute treats as a reason to fail
                // over.
                lastResult = if (response != null && response.statusLine.statusCode == 200) {
                    connector.readStreamToString(response.entity.content)
                } else {
                    Logger2.e(
                        logTag,
                        "Error response content " + response!!.statusLine
                    )
                    "Connection timed out"
                }
                // A task cancelled before the download finished skips parsing entirely.
                if (!isCancelled) {
                    // Locking on the outer object sets parsingTask and parses as one step, so a
                    // newer task waits until an older parse finishes or stops at its next cancel
                    // check.
                    synchronized(this@BemsLookup) {
                        parsingTask = this@LookupDownloadTask
                        parseContacts(lastResult)
                    }
                }
                return lastResult
            } catch (ex: java.lang.Exception) {
                Logger2.e(logTag, "Do In Background Exception" + ex.message)
                // The exception's text is returned as the result; onPostExecute fails over only if
                // that text contains the timeout phrase.
                return ex.toString()
            }
        }

        override fun onCancelled(result: String?) {
            super.onCancelled(result)
            Logger2.e("LookupDownloadTask", "onCancelled")
        }

        /**
         * For example, with three servers and failover index 0, a timeout moves the index to 1 and
         * retries, the next timeout moves it to 2 and retries, and a third moves it to 3, which
         * resets it to 0 without retrying.
         */
        override fun onPostExecute(result: String?) {
            Logger2.d(logTag, "JSON Result: $result")
            if (result != null) {
                // Any result containing this phrase counts as a timeout, whether it came from a
                // non-200 status or elsewhere.
                if (result.contains("Connection timed out")) {

                    // Next Server
                    val servers = BemsServerRegistry.getServers()
                    if (servers!!.size > 0) {
                        val session = MyIDsApplication.userSession
                        val profile = session?.profile
                        // The index is stored on the session profile, so it survives this task and
                        // affects later lookups through the same profile.
                        profile?.setFailoverIndex(profile?.getFailoverIndex()!! + 1)
                        val currentIndex = profile?.getFailoverIndex()
                        // A retry happens only while the new index still points at a registered
                        // server; the logged URL is that server's, and startLookup reuses the
                        // cached token and the same search text.
                        if (currentIndex!! < BemsServerRegistry.getServers()!!.size) {

                            // Log and Restart
                            Logger2.w(
                                logTag,
                                "BEMS Fallback Server (Lookup API): "
                                        + BemsServerRegistry.resolveUrl(
                                    BemsServerRegistry.getServers()!![profile!!.getFailoverIndex()]!!.getServerUrl()
                                )
                            )
                            startLookup(false, searchTxt)
                        } else {

                            // Reset to the first server
                            profile!!.setFailoverIndex(0)
                        }
                    }
                }
            }
        }
    }

    /**
     * TAG and logTag are the same text; gdAuthToken is shared by all instances and is only ever
     * replaced, never cleared, in this class.
     */
    companion object {
        private const val TAG = "BemsLookup"
        private const val logTag = TAG

        /** At most this many stored directory contacts are matched when looking for an existing one. */
        private const val MAX_STORED_MATCHES = 100

        // Auth token used for BEMS service requests
        var gdAuthToken: String? = null
        private const val DIRECTORY_LOOKUP_SERVICE = "com.solmetro.gdservice.enterprise.directory"
    }
}
