package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.ExchangeContactSync
import enums.ContactSource
import enums.ContactSyncMode
import logging2.Logger2

/**************************************************************************************
 * Class definition.
 **************************************************************************************/
class QueueExchangeContactsProclet : Proclet() {
    companion object {

        private const val ACTION_QUEUE_EXCHANGE_CONTACTS =
            "com.sydera.myids.networkframework.service.action.queueExchangeContacts"

        private val action: String
            get() = ACTION_QUEUE_EXCHANGE_CONTACTS
        private val tag: String
            get() = "QueueExchangeContacts"
        /**
         * Shared by every call of this proclet. It is written by startService, handle and
         * enqueueExchange, and it is read by exchangeContacts on the upload thread.
         */
        private var appContext: Context? = null

        /**************************************************************************************
         * Uploads the queued contacts of the identity to the Exchange server on a new thread,
         * if the device is connected.
         *
         * @param url      The addressible url
         * @param username The exchange username
         * @param password The exchange password
         * @param identity The linked identity
         * @param sync     True if the exchange is to include a sync to other directions
         * @return none.
         **************************************************************************************/
        private fun enqueueExchange(url: String?, username: String?, password: String?, identity: Long, sync: Boolean?) {
            // When the device is offline, nothing is uploaded and the contacts keep their queued
            // flag for a later run.
            val genericContact = GenericContact.getContactById(identity)
            // hasError[0] is false if no error has occurred
            val hasError = booleanArrayOf(false)
            appContext = MyIDsApplication.context
            if (ConnectivityReceiver.isConnected(appContext)) {

                // These fill the two placeholders of "identity=? AND out_queued=?", so "1" selects
                // only contacts still marked as queued.
                val selectionArgs = arrayOf<String?>(identity.toString(), "1")
                // upload the queued contacts on a background thread
                val runnable = Runnable {
                    // hasError is a one-element array so that exchangeContacts can set the flag in
                    // place.
                    exchangeContacts(
                        genericContact,
                        selectionArgs,
                        identity,
                        url,
                        username,
                        password,
                        hasError,
                        sync
                    )
                }
                // A plain thread rather than the executor is used. enqueueExchange returns at
                // once, so the caller cannot see the upload result.
                Thread(runnable).start()
            }
        }

        /**************************************************************************************
         * Synchronous call to exchange contacts.
         *
         * @param url      The addressible url
         * @param username The exchange username
         * @param password The exchange password
         * @param identity The linked identity
         * @param sync     True if the exchange is to include a sync to other directions
         * @return none.
         **************************************************************************************/
        private fun exchangeContacts(
            genericContact: GenericContact,
            selectionArgs: Array<String?>,
            identity: Long,
            url: String?,
            username: String?,
            password: String?,
            hasError: BooleanArray,
            sync: Boolean?
        ) { // we have items to upload to the Exchange server
            /***************************************************************************************
             * Upload the queued local contacts of the identity to the Exchange server.
             ***************************************************************************************/
            try {
                if (genericContact.queryContacts("identity=? AND out_queued=?", selectionArgs, null)) {
                    // queryContacts has already placed the cursor on the first matching row, which the do/while
                    // needs.
                    do {
                        val abstractContactSource =
                            AppSettings.getContactSourceManager() as ExchangeContactSync
                        // Every queued contact is sent in LocalToExchangeOverwrite mode. A failure on
                        // one contact does not stop the rest.
                        if (abstractContactSource.exchangeContact(appContext,
                                identity, url, username, password, ContactSyncMode.LocalToExchangeOverwrite.value, genericContact.getDataId(), true
                            )) { // uploaded, so the contact is no longer queued
                            // The flag is cleared only after a successful upload, so failed contacts
                            // match the queued query again on the next run.
                            setQueued(genericContact, identity, false)
                        } else { // remember the failure
                            // A single failure is enough to block the sync below.
                            hasError[0] = true
                        }
                    } while (genericContact.moveToNext())
                }
            } finally {
                genericContact.close()
            }
            /***************************************************************************************
             * If a sync was requested and no upload failed, sync the identity.
             ***************************************************************************************/
            if ((sync == true) && (!hasError[0])) {
                // The sync runs only when sync is exactly true, with null counted as false, and no
                // upload failed. This includes the case where nothing was queued.
                val identityToSync = Identity(identity)
                val abstractContactSource = AppSettings.getContactSourceManager() as ExchangeContactSync
                abstractContactSource.syncIdentity(appContext, identityToSync)
                identityToSync.close()
            }
        }

        /**************************************************************************************
         * has Queued Messages.
         *
         * @param id The identity to be checked
         * @return true if there are pending messages on the queue.
         **************************************************************************************/
        fun hasPendingExchange(id: Long): Boolean {
            // Both cursors are closed in finally. genericContact stays null when the identity is
            // not found, hence the safe call.
            val identity = Identity()
            var genericContact: GenericContact? = null
            try {
                if (identity.load(id)) {
                    genericContact = GenericContact.getContactById(id)
                    // Only identities whose source is Exchange can report pending contacts. Others
                    // return false without the outcome of the queue query counting.
                    if ((identity.contactsUse == ContactSource.Exchange.value) && (genericContact.queryContacts(
                            "identity=? AND out_queued=?",
                            arrayOf(id.toString(), "1"),
                            null
                        ))
                    ) {
                        // finally still runs after this return, so both cursors are closed.
                        return true
                    }
                }
            } catch (e: Exception) {
                Logger2.log(tag, "$tag" + "exception : " + e.message)
            } finally {
                identity.close()
                genericContact?.close()
            }
            // Reached when the identity is missing, is not Exchange-sourced, has no queued
            // contacts, or an exception occurred.
            return false
        }

        /**************************************************************************************
         * Sets the queued flag of the contact and saves the contact.
         *
         * @param genericContact the generic contact to be updated
         * @param id             the local identification
         * @param queued         has the queued flag set if true
         * @return none.
         **************************************************************************************/
        fun setQueued(
            genericContact: GenericContact?,
            id: Long,
            queued: Boolean
        ) {
            // A null contact is ignored and nothing is saved.
            if (genericContact != null) {
                genericContact.setPrimary(queued)
                // The row is written back under the contact's own data id, so it updates the row
                // the cursor is on.
                genericContact.applyChanges()
            }
        }


        /**************************************************************************************
         * startService.
         *
         * @param context  The Android context to be used.
         * @param url      The addressible url
         * @param username The exchange username
         * @param password The exchange password
         * @param id       A link to the identity
         * @param sync     True if the queuing is to include a sync
         * @return none.
         **************************************************************************************/
        fun startService(
            context: Context?,
            url: String?,
            username: String?,
            password: String?,
            id: Int,
            sync: Boolean
        ) {
            // handle later replaces this with the application context before any upload uses it.
            appContext = context
            var intent = Intent(context, BackProcessorService::class.java)
            // ACTION
            intent.action = action

            // url
            intent.putExtra(
                "com.sydera.myids.networkframework.service.extra.URL", url
            )
            // username
            intent.putExtra(
                "com.sydera.myids.networkframework.service.extra.USERNAME", username
            )
            // password
            intent.putExtra(
                "com.sydera.myids.networkframework.service.extra.PASSWORD", password
            )
            // identity
            intent.putExtra(
                "com.sydera.myids.networkframework.service.extra.ID", id
            )
            // sync
            intent.putExtra(
                "com.sydera.myids.networkframework.service.extra.SYNC", sync
            )
            // Registration happens only once per action. It must come before startAction so the
            // service can dispatch this intent.
            if (!BackProcessorService.hasProclet(action)) BackProcessorService.registerProclet(
                action, QueueExchangeContactsProclet()
            )
            BackProcessorService.startAction(context, intent)
        }
    }

    /**************************************************************************************
     * Queues the Exchange contacts of the identity given in the bundle for upload.
     *
     * @param extras The extras of the started action.
     * @return none.
     **************************************************************************************/
    override fun handle(extras: Bundle?) {
        // The application context is used for the work, so an Activity context passed to
        // startService is not used during the upload.
        appContext = MyIDsApplication.context
        // url
        val url: String? = extras?.getString("com.sydera.myids.networkframework.service.extra.URL")
        // username
        val username: String? = extras?.getString("com.sydera.myids.networkframework.service.extra.USERNAME")
        // password
        val password: String? = extras?.getString("com.sydera.myids.networkframework.service.extra.PASSWORD")
        // identity linked to exchange contact being queued
        val identity: Int? = extras?.getInt("com.sydera.myids.networkframework.service.extra.ID")
        // sync flag
        val sync: Boolean? = extras?.getBoolean("com.sydera.myids.networkframework.service.extra.SYNC")
        val ident = Identity()
        try {
            // A null bundle makes identity null. The !! then throws, and the exception is logged
            // in the catch below. A missing ID extra reads as 0.
            if (ident.load(identity?.toLong()!!)) {
                // only identities whose contact source is Exchange are queued
                if (ident.contactsUse == ContactSource.Exchange.value) {
                    // enqueueExchange only starts the upload thread, so closing ident in finally
                    // does not affect the upload.
                    enqueueExchange(url, username, password, identity!!.toLong(), sync)
                }
            }
        } catch (e: Exception) {
            Logger2.log(tag, "$tag" + "exception : " + e.message)
        } finally {
            // The identity cursor is released whether or not the identity was found.
            ident.close()
        }
    }
}
