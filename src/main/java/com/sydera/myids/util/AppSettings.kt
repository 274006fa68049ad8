package com.sydera.myids.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.contacts2.model.Contact
import com.sydera.myids.data.repository.ExchangeRepoImpl
import resource.Resource

/**
 * App-wide helpers reached through one shared instance (the one the DI graph hands out too), and
 * the contact source manager of the source in use.
 */
open class AppSettings {

    /** Opens a new e-mail to the address in the mail app. */
    fun composeEmail(context: Context, address: String?) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The directory (Exchange) contacts whose name contains the key. */
    suspend fun searchContacts(searchKey: String): Resource<List<Contact>>? = ExchangeRepoImpl.searchContact(searchKey)

    companion object {
        private var instance: AppSettings? = null

        private var contactSourceManager: ContactSourceManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AppSettings {
            return instance ?: AppSettings().also { instance = it }
        }

        /** The manager of the contact source in use, made on first use. */
        @JvmStatic
        fun manager(): ContactSourceManager? = ContactSourceManagerProvider.getManager()

        /** The manager of the contact source in use, made on first use. */
        @JvmStatic
        fun getContactSourceManager(): ContactSourceManager? =
            contactSourceManager ?: ContactSourceManagerFactory.createContactSourceManager().also { contactSourceManager = it }

        @JvmStatic
        fun setContactSourceManager(manager: ContactSourceManager?) {
            contactSourceManager = manager
        }
    }
}
