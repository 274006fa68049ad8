package com.sydera.myids_vvm.app

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.CallProclet
import com.sydera.myids_vvm.sms.ConnectivityHelper

/**
 * The app's side of the voicemail screens: the current identity, calls through the app's call
 * path, and the contacts app for a voicemail's sender.
 */
object AppHost : AppContextHolder.Host {

    override fun getActiveIdentity(): Any? = MyIDsApplication.currentIdentity

    /** The voicemail rows of the line carry its voicemail box's number as their identity. */
    override fun getIdentityId(identity: Any?): Long =
        (identity as? Identity)?.let { ConnectivityHelper.preferences.getVvmNumber() } ?: -1L

    override fun getImapProfileConfig(identity: Any?): AppContextHolder.ImapProfileConfig? {
        val id = identity as? Identity ?: return null
        return object : AppContextHolder.ImapProfileConfig {
            /** Voicemail is fetched on Wi-Fi only unless the identity syncs on mobile data. */
            override fun isWifiOnly(identityId: Long): Boolean = !id.vmSyncWhenMobile
        }
    }

    /** person is the contact id of the voicemail's sender; 0 when the sender is no contact. */
    override fun hasContact(person: Int): Boolean = person > 0

    override fun refreshInbox() = AppContextHolder.getInboxStore().refresh()

    override fun call(person: Int, number: String?) {
        val identity = MyIDsApplication.currentIdentity ?: return
        CallProclet.startActionCallNumber(MyIDsApplication.context, identity.rowId.toString(), number, person.toLong())
    }

    override fun callNumber(number: String?) = call(0, number)

    override fun openContact(context: Context, person: Int) {
        val uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, person.toLong())
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun addContact(context: Context, person: Int, number: String?, newContact: Boolean) {
        val intent = if (newContact) Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
        else Intent(Intent.ACTION_INSERT_OR_EDIT).setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number)
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun addToExistingContact(context: Context, person: Int, number: String?) =
        addContact(context, person, number, false)
}
