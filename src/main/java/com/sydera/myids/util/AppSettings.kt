package com.sydera.myids.util

import android.content.Context
import android.content.Intent
import app.email.EmailSender
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.receivers.ExchangeSyncReceiver
import java.io.File

/**
 * App-wide helpers reached through one shared instance (the one the DI graph hands out too), and
 * the contact source manager of the source in use.
 */
open class AppSettings {

    /** Syncs the identity's Exchange contacts now (ExchangeSyncReceiver, as its alarm does). */
    open fun syncNow(context: Context, identity: Identity) {
        context.sendBroadcast(Intent(context, ExchangeSyncReceiver::class.java).putExtra("_id", identity.rowId))
    }

    /** Syncs the current identity's contacts now. */
    open fun syncContacts(force: Boolean) {
        MyIDsApplication.currentIdentity?.let { syncNow(MyIDsApplication.context, it) }
    }

    /** Sends the log files by e-mail through the container's mail app. */
    open fun sendLogsByEmail(emailAddresses: Array<String?>?, emailBody: String, subject: String?, logFiles: ArrayList<File>) {
        EmailSender().sendEmailWithAttachments(
            emailAddresses?.filterNotNull()?.toTypedArray() ?: arrayOf(), emailBody, subject ?: "", ArrayList<File?>(logFiles)
        )
    }

    companion object {
        private var instance: AppSettings? = null

        private var contactSourceManager: ContactSourceManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): AppSettings {
            return instance ?: AppSettings().also { instance = it }
        }

        /** The manager of the contact source in use; null until a source has set one. */
        @JvmStatic
        fun getContactSourceManager(): ContactSourceManager? = contactSourceManager

        @JvmStatic
        fun setContactSourceManager(manager: ContactSourceManager?) {
            contactSourceManager = manager
        }
    }
}
