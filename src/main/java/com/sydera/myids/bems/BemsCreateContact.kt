/*
 * Builds a JSON contact from a GenericContact and posts it to a BEMS server on a background task,
 * using a GD auth token cached in a companion field that every instance shares. Construction
 * starts the flow: with a context and no cached token it requests one, and the token-success
 * callback calls createContact; with a cached token it calls createContact directly. createContact
 * serializes names, work fields, phones, up to three emails and home and business addresses, then
 * replaces any earlier task with a new CreateContactTask. On completion, a response holding
 * UniqueId is stored on the contact as its sync id. The default "Connection timed out" result
 * instead advances the profile's failover index and resubmits, until the index passes the end of
 * the server list and is reset to 0. Unless an exception interrupts it, the contact is then marked
 * non-primary and saved by its data id.
 */
package com.sydera.myids.bems

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.solmetro.gd.GDAndroid
import com.solmetro.gd.GDStateListener
import org.apache.http.HttpResponse
import org.apache.http.entity.StringEntity
import org.apache.http.message.BasicHeader
import com.solmetro.gd.utility.GDAuthTokenCallback
import com.solmetro.gd.utility.GDUtility
import com.sydera.myids.messaging.proclet.CustomCoroutine as BackgroundTask
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.emmsdk.GoodEmmSdk
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.model.Identity
import logging2.Logger2
import org.json.JSONObject
import enums.PhoneNumberParser
import java.net.HttpURLConnection

class BemsCreateContact(context: Context?, contact: GenericContact) : GDStateListener, GDAuthTokenCallback {
    /**
     * Reassigned on every createContact call, so onPostExecute and parseUniqueId act on whichever
     * contact was submitted last.
     */
    private var mContact: GenericContact = contact
    /**
     * Used only to show the connection-error toast; parseUniqueId casts it to Activity so it can
     * post to the UI thread.
     */
    var mContext: Context? = context
    /**
     * Holds the single tracked task; createContact cancels any earlier one before it assigns a new
     * one.
     */
    var task: CreateContactTask? = null
    /**
     * Filled in onAuthorized from the GD application config key "userId".
     */
    private var usersEmail: String? = ""
    private var isAuthorized: Boolean = false

    /*
    Async Task Section
    */
    inner class CreateContactTask : BackgroundTask<ContactRequest?, Void?, String?>("BEMSCreateContactTask") {
        /**
         * The result starts as the text "Connection timed out" and keeps it when the request
         * throws or the status is not 200. onPostExecute reads that text as the signal to fail
         * over, so a 500 reply is handled the same way as a real timeout.
         */
        override fun doInBackground(vararg params: ContactRequest?): String? {
            var result: String? = "Connection timed out"
            try {
                val connector = GDHttpConnector()
                val response: HttpResponse?
                val request = params[0]!!
                // A null response throws at this line; the catch below keeps the default result.
                response = connector.doRequest(request)!!
                if (response.statusLine.statusCode == HttpURLConnection.HTTP_OK) {
                    // The body is read into a string only for HTTP 200; the caller then searches
                    // that string for the UniqueId key.
                    result = response.let { connector.readStreamToString(it.entity.content) }
                } else {
                    Logger2.error(getTag(), "Error response content " + response.statusLine)
                }
            } catch (e: Exception) {
                Logger2.error(getTag(), "Do In Background Exception" + e.message)
            }
            return result
        }

        override fun onCancelled(result: String?) {
            super.onCancelled(result)
            Logger2.error("BEMSCreateContactTask", "onCancelled")
        }

        override fun onPostExecute(result: String?) {
            Logger2.info(getTag(), "JSON Result: " + result)
            try {
                // A plain substring test runs before any JSON parsing. A 200 body that holds
                // neither marker skips both branches and goes straight to the save below.
                if (result != null && result.contains("UniqueId")) {
                    parseUniqueId(result)
                } else if (result!!.contains("Connection timed out")) { // If No Results, try again, with next URL.
                    val serverList = BemsServerRegistry.getServers()!!
                    if (serverList.size > 0) {
                        val profile = MyIDsApplication.userSession!!.profile
                        // The index is incremented before the bound check. With 3 servers and
                        // index 0, a timeout moves it to 1, and since 1 <= 2 the contact is
                        // resubmitted. From index 2 it moves to 3, which fails the check, so the
                        // index is reset with no retry.
                        profile.setFailoverIndex(profile.getFailoverIndex() + 1)
                        if (profile.getFailoverIndex() <= BemsServerRegistry.getServers()!!.size - 1) {
                            // The fallback server is used only for the log line; the resubmitted
                            // request takes its URL from the registry.
                            val fallbackServer: BemsServer = BemsServerRegistry.getServers()!![profile.getFailoverIndex()]!!
                            Logger2.warn(getTag(), "BEMS Fallback Server (Create Contact): " + BemsServerRegistry.resolveUrl(fallbackServer.getServerUrl()))
                            // Resubmits the same contact. The request is rebuilt, so it picks up
                            // whatever URL BemsServerRegistry now selects.
                            createContact(this@BemsCreateContact.mContact)
                        } else {
                            profile.setFailoverIndex(0) // reset and abort
                        }
                    }
                }
                // This runs for every result that reaches it, including a failed attempt whose
                // retry has just been started.
                this@BemsCreateContact.mContact.setPrimary(false)
                this@BemsCreateContact.mContact.updateById(this@BemsCreateContact.mContact.getDataId())
            } catch (e: Exception) {
                Logger2.error(getTag(), e.message)
            }
        }
    }

    /**
     * Only a task that has not reached FINISHED is cancelled; with no task, this only logs "Not
     * running".
     */
    fun cancel(mayInterruptIfRunning: Boolean) {
        var tStatus = "Not running"
        if (task != null) {
            tStatus = task!!.getStatus().toString()
        }
        Logger2.debug(TAG, "Cancel() - task status: $tStatus")
        if (task != null) {
            if (task!!.getStatus() != BackgroundTask.Status.FINISHED) {
                task!!.cancel(mayInterruptIfRunning)
                Logger2.debug(TAG, "Cancel() - task was cancelled.")
            }
        }
    }

    /**
     * Expects a JSON object whose UniqueId value is a String. A non-string value or malformed JSON
     * throws, and the error toast is posted to the UI thread. On success the id goes into sync2,
     * locally-added is set to 2, and the contact is saved by its data id.
     */
    private fun parseUniqueId(result: String?) {
        if (result != null) {

            // Parse the Unique Contact ID, and add it to the contact
            try {
                val mJSONObject = JSONObject(result)
                val uniqueId = mJSONObject.get("UniqueId") as String
                mContact.setSync2(uniqueId)
                mContact.setLocallyAdded(2)
                mContact.updateById(mContact.getDataId())
            } catch (e: Exception) {
                if (mContext != null) {
                    (mContext as Activity).runOnUiThread( Runnable { showConnectionError() } )
                }
                Logger2.error(TAG, "Exception parsing result: $e")
            }
        }
    }

    private fun showConnectionError() {
        // The text stays null when there is no context or the context has no resources.
        var errorText: String? = null
        if (mContext?.resources != null) {
            errorText = mContext!!.resources.getString(R.string.unable_to_connect_exchange_server)
        }
        Toast.makeText(mContext, errorText, Toast.LENGTH_LONG).show()
    }

    /**
     * Call this only once gdAuthToken is set, since its value is read into the auth header here.
     * The request URL comes from the registry at call time.
     */
    fun createContact(contact: GenericContact) {
        MyIDsApplication.userSession?.profile
        this.mContact = contact
        val headers = ArrayList<BasicHeader>()
        headers.add(BasicHeader("X-Good-GD-AuthToken", gdAuthToken))
        headers.add(BasicHeader("Content-Type", "application/json"))
        headers.add(BasicHeader("Accept", "application/json"))
        val url = BemsServerRegistry.getSelectedUrl()
        Logger2.info(TAG, "Requesting URL: $url")
        val json = JSONObject()
        var entity: StringEntity? = null
        var localDatabase: LocalDatabase? = null
        try {
            // Held only so the finally block can close it.
            localDatabase = MyIDsApplication.currentIdentity
            json.put("FirstName", contact.getFirstName())
            json.put("LastName", contact.getLastName())
            json.put("MiddleName", contact.getMiddleName())
            val work = JSONObject()
            work.put("Company", contact.getDepartment())
            work.put("JobTitle", contact.getJobTitle())
            work.put("Department", contact.getJobTitleRaw())
            json.put("Work", work)

            // Get Phone Data
            for (phone in contact.getAllPhoneData()) {
                val key = phone.getPhoneType()
                if (!TextUtils.isEmpty(key)) {
                    when (key?.toInt()?.let { PhoneNumberParser.fromValue(it) }) {
                        PhoneNumberParser.BusinessPhone -> {
                            if (TextUtils.isEmpty(phone.getPhoneNumber())) {
                                continue
                            }
                            json.put("BusinessPhone", phone.getPhoneNumber())
                        }
                        PhoneNumberParser.Mobile -> {
                            if (TextUtils.isEmpty(phone.getPhoneNumber())) {
                                continue
                            }
                            json.put("MobilePhone", phone.getPhoneNumber())
                        }
                        PhoneNumberParser.HomePhone -> {
                            if (TextUtils.isEmpty(phone.getPhoneNumber())) {
                                continue
                            }
                            json.put("HomePhone", phone.getPhoneNumber())
                        }
                        PhoneNumberParser.HomePhone2 -> {
                            if (TextUtils.isEmpty(phone.getPhoneNumber())) {
                                continue
                            }
                            json.put("HomePhone2", phone.getPhoneNumber())
                        }
                        PhoneNumberParser.BusinessPhone2 -> {
                            if (TextUtils.isEmpty(phone.getPhoneNumber())) {
                                continue
                            }
                            json.put("BusinessPhone2", phone.getPhoneNumber())
                        }
                        else -> {}
                    }
                }
            }


            // Get Email Data
            var emailIndex = 1
            for (email in contact.getAllEmailData()) {
                if (!TextUtils.isEmpty(email.getDisplayName())) {
                    if (emailIndex == 1) {
                        json.put("EmailAddress1", email.getDisplayName())
                    }
                    if (emailIndex == 2) {
                        json.put("EmailAddress2", email.getDisplayName())
                    }
                    if (emailIndex == 3) {
                        json.put("EmailAddress3", email.getDisplayName())
                    }
                }
                ++emailIndex
            }

            // Get Address Data
            val homeAddress = JSONObject()
            val businessAddress = JSONObject()
            // Type "1" fills HomeAddress, type "2" fills BusinessAddress, and any other type is
            // ignored. Several addresses of one type merge into one object, with later fields
            // overwriting earlier ones. Country is always written, taken from the postal address
            // or, if that is empty, from the display name.
            for (address in contact.getAllAddressData()) {
                if (!TextUtils.isEmpty(address.getPostalAddressType())) {
                    if (address.getPostalAddressType().equals("1")) {
                        if (!TextUtils.isEmpty(address.getStreet()))         { homeAddress.put("Street",     address.getStreet()) }
                        if (!TextUtils.isEmpty(address.getCity()))           { homeAddress.put("City",       address.getCity())   }
                        if (!TextUtils.isEmpty(address.getPostalCode()))     { homeAddress.put("PostalCode", address.getPostalCode()) }
                        if (!TextUtils.isEmpty(address.getState()))          { homeAddress.put("State",      address.getState())  }
                        homeAddress.put("Country", if (!TextUtils.isEmpty(address.getPostalAddress())) { address.getPostalAddress() } else { address.getDisplayName() })

                    }
                    if (address.getPostalAddressType().equals("2")) {
                        if (!TextUtils.isEmpty(address.getStreet()))         { businessAddress.put("Street",     address.getStreet()) }
                        if (!TextUtils.isEmpty(address.getCity()))           { businessAddress.put("City",       address.getCity())   }
                        if (!TextUtils.isEmpty(address.getPostalCode()))     { businessAddress.put("PostalCode", address.getPostalCode()) }
                        if (!TextUtils.isEmpty(address.getState()))          { businessAddress.put("State",      address.getState())  }
                        businessAddress.put("Country", if (!TextUtils.isEmpty(address.getPostalAddress())) { address.getPostalAddress() } else { address.getDisplayName() })
                    }
                }
            }
            // Both address objects are sent even when no matching address exists, in which case
            // they are empty.
            json.put("HomeAddress",     homeAddress)
            json.put("BusinessAddress", businessAddress)


            val jsonString = json.toString()
            entity = StringEntity(jsonString, "UTF-8")
            Logger2.info(TAG, "Sending JSON: $json")
        } catch (e: Exception) {
            Logger2.error(TAG, "Exception generating JSON: $e")
        } finally {
            localDatabase?.close()
        }
        val request = ContactRequest(url, headers, entity!!, 2)
        // Any earlier task is cancelled with interruption before the new one starts, so an
        // in-flight create for a previous contact is abandoned.
        if (task != null) {
            task!!.cancel(true)
            task = null
        }
        Logger2.debug(TAG, "Create - starting new download task.")
        task = CreateContactTask()
        task!!.execute(request)
    }

    /**
     * With a null context nothing is requested or sent. The property initializers above run before
     * this block, so createContact sees mContact and task already set. The first instance fetches
     * the token, and later instances reuse the cached one.
     */
    init {
        Logger2.debug(TAG, "creating new Contacts")
        Logger2.debug(TAG, "BEMSCreateContact() - creating new BemsCreateContact")
        if (context != null) {
            if (gdAuthToken == null) {
                this.requestAuthToken()
            } else {
                createContact(contact)
            }
        }
    }

    companion object {
        private const val TAG = "BEMSCreateContact"
        /**
         * Shared by all instances. It is set only in onGDAuthTokenSuccess and never cleared in
         * this class.
         */
        var gdAuthToken: String? = null
    }

    /*
            GD Section
             */
    override fun onAuthorized() {
        // Stores the configured user id as the current identity's exchangeUser and saves it, but
        // only when the id is non-empty and the identity has a rowId. The identity is closed in
        // the finally block either way.
        var identityRowId: Long? = null
        var identity: Identity? = null
        try {
            isAuthorized = true
            usersEmail = GDAndroid.getInstance().getApplicationConfig()["userId"] as String?
            if (!TextUtils.isEmpty(usersEmail)) {
                identity = MyIDsApplication.currentIdentity
                identityRowId = identity?.rowId
                identity?.exchangeUser = usersEmail
                if (identityRowId != null) {
                    identity?.save(identityRowId)
                }
            }
            Logger2.info(TAG, "User's email address is: $usersEmail")
        } catch (e: Exception) {
            Logger2.error(TAG, "Onauthorize exception : " + e.message)
        } finally {
            identity?.close()
        }
    }

    /**
     * These GD state callbacks do nothing here.
     */
    override fun onLocked() {}
    override fun onUpdateConfig(map: Map<String, Any>) {}
    override fun onUpdateEntitlements() {}
    override fun onUpdatePolicy(map: Map<String, Any>) {}
    override fun onUpdateServices() {}
    override fun onWiped() {}
    /**
     * Needs a known server list and an authorized EMM SDK; otherwise it only logs, and nothing
     * here schedules a retry. The token is always requested for the first server's URL, whatever
     * the failover index is. The callbacks come back to this instance.
     */
    fun requestAuthToken() {
        val serverList = BemsServerRegistry.getServers()!!
        if (serverList.size == 0) {
            Logger2.debug(TAG, "Error! BEMS Server Unknown.  Execute get service providers first.  Press GO! button above.")
        } else if (GoodEmmSdk.isAuthorized()) {
            val bemsUrl = BemsServerRegistry.getServers()!![0]!!.getServerUrl()
            Logger2.info(TAG, "Requesting GD Auth Token for: $bemsUrl")
            GDUtility().getGDAuthToken("", bemsUrl, this)
        } else {
            Logger2.debug(TAG, "Not yet authorized to request GD Auth Token. Try again later.")
        }
    }

    /**
     * Only logs the failure; the pending contact is not sent and no new token request is made.
     */
    override fun onGDAuthTokenFailure(errorCode: Int, error: String) {
        Logger2.error(TAG, "Failed to receive GD auth token.  ErrorCode: $errorCode Error: $error")
    }

    /**
     * The token is cached before createContact runs so the new request's header carries it; later
     * instances skip the token request.
     */
    override fun onGDAuthTokenSuccess(token: String) {
        gdAuthToken = token
        createContact(this.mContact)
        Logger2.info(TAG, "Received GD auth token.")
    }
}
