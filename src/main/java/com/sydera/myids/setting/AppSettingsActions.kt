package com.sydera.myids.setting

import android.content.Context
import android.content.Intent
import app.email.EmailSender
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.receivers.ExchangeSyncReceiver
import com.sydera.myids.util.AppSettings
import java.io.File

/** Syncs the identity's Exchange contacts now (ExchangeSyncReceiver, as its alarm does). */
fun AppSettings.syncNow(context: Context, identity: Identity) {
    context.sendBroadcast(Intent(context, ExchangeSyncReceiver::class.java).putExtra("_id", identity.rowId))
}

/** Syncs the current identity's contacts now. */
fun AppSettings.syncContacts(force: Boolean) {
    MyIDsApplication.currentIdentity?.let { syncNow(MyIDsApplication.context, it) }
}

/** Sends the log files by e-mail through the container's mail app. */
fun AppSettings.sendLogsByEmail(emailAddresses: Array<String?>?, emailBody: String, subject: String?, logFiles: ArrayList<File>) {
    EmailSender().sendEmailWithAttachments(
        MyIDsApplication.context, emailAddresses?.filterNotNull()?.toTypedArray() ?: arrayOf(), emailBody, subject ?: "", ArrayList<File?>(logFiles)
    )
}
