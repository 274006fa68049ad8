/*
 * Shows exchange-source contacts for the selected identity and offers a popup per row to call
 * back, view or add the contact. A tap builds the popup, drops the callback entry when the contact
 * has no number or the profile disables callback, and routes the chosen entry to callbackContact,
 * viewContact or addContact. Callback, select and add all run importContact first. It marks the
 * contact visible, gives it the next colour and passes it to the settings manager, unless a stored
 * contact of the same source and company already covers its data. Registration with the default
 * EventBus from onCreate to onDestroy lets a LoadEvent rerun loadContacts on the main thread.
 */
package com.sydera.myids.contacts.presentation.ui.fragments

import app.contacts.ContactActionListener
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.PopupMenu
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.model.ContactItem
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.utils.ColorGenerator
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.HomeActivity
import com.sydera.myids.model.Identity
import com.sydera.myids.util.AppSettings
import app.events.EventPoster
import logging2.Logger2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import enums.ContactSource

class ContactsExchangeFragment : BaseContactsFragment(), ContactActionListener {

    override fun callbackContact(v: View?, pos: Long) {
        // The contact is imported before the base class handles the callback; selectContact keeps
        // the same order.
        importContact(v, pos)
        super.callbackContact(v, pos)
    }

    override fun selectContact(v: View?, pos: Long) {
        importContact(v, pos)
        super.selectContact(v, pos)
    }

    override fun addContact(v: View?, pos: Long) {
        // Adding only imports; unlike the callback and select actions, no base method runs
        // afterwards.
        importContact(v, pos)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContactSource(ContactSource.Exchange)
        setContentLayout(R.layout.fragment_old_exchange_contacts)
        // Paired with the unregister in onDestroy, so LoadEvent posts reach onUpdateContacts from
        // creation until destruction.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check keeps unregister from running for an instance that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onItemClick(parent: AdapterView<*>?, v: View, pos: Int, genericContactId: Long) {
        // The row's favourite icon, or a selection begun, selects as on the other pages.
        if (getSelectedCount() > 0 || v.id == R.id.favorite_icon) return super.onItemClick(parent, v, pos, genericContactId)
        // Otherwise a new popup is built on each tap and stored in popupMenu, replacing any
        // earlier one.
        popupMenu = PopupMenu(activity, v)
        popupMenu?.menuInflater?.inflate(popupMenuResource(), popupMenu?.menu)

        // The cast expects the host to be HomeActivity; its menu controller, when there is one,
        // gets the popup attached.
        val attached = activity as HomeActivity
        val menuProvider = attached.menuController()
        menuProvider?.attachPopupMenu(popupMenu)

        val currentID = selectedIdentity()
        // With no selected identity c is null, so c!! throws inside the try and the popup is never
        // shown.
        val c = if (currentID != null) GenericContact.getContactById(currentID.rowId) else null
        try {
            // Only when the cursor reaches the tapped id is the callback entry checked; otherwise
            // the menu keeps all its entries.
            if (c!!.moveToId(genericContactId)) {
                if (!c.hasPhoneNumber()) {
                    // for contacts that have no number
                    popupMenu?.menu?.removeItem(R.id.contact_callback)
                } else {
                    val personal = MyIDsApplication.userSession?.profile
                    // callback disabled for this profile
                    if (personal != null && personal.isCallbackDisabled()) {
                        popupMenu?.menu?.removeItem(R.id.contact_callback)
                    }
                }
            }
            // Every branch passes the tapped row's id rather than the list position, and each
            // click is reported as handled.
            popupMenu?.setOnMenuItemClickListener { item: MenuItem ->
                when (item.itemId) {
                    R.id.contact_callback -> callbackContact(v, genericContactId)
                    R.id.contact_view -> viewContact(v, genericContactId)
                    R.id.contact_add -> addContact(v, genericContactId)
                }
                true
            }

            popupMenu?.show()
        } catch (e: Exception) {
            // the popup is not shown; the cursor is still closed
        } finally {
            c?.close()
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread; the event's contents are never read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateContacts(event: EventPoster.LoadEvent?) {
        Logger2.debug(TAG, "onUpdateContacts() - reloading contacts.")
        loadContacts()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After the base view setup, the header text is made visible whenever the base class
        // supplies one.
        val viewZeroTextView = headerTextView()
        if (viewZeroTextView != null) {
            viewZeroTextView.visibility = View.VISIBLE
        }
    }

    /**
     * Applies the active identity's settings and searches the exchange contacts for the search text.
     */
    override fun loadContacts() {
        // Declared outside the try so the finally block can close the identity even when a later
        // step throws.
        var currentID: Identity? = null
        try {
            currentID = MyIDsApplication.currentIdentity
            // A null identity or display order throws here and is only logged; no sort order or
            // search is then applied.
            setViewMode(currentID?.contactsDisplayOrderMethod!!)
            setSortOrder(currentID!!.contactsSortMethod)

            // search by current/default field
            if (!TextUtils.isEmpty(searchText())) {
                // Single quotes are doubled for the SQL text, so a search for O'Neil becomes
                // display_name like '%O''Neil%'. With empty search text no load starts.
                val Filter = "display_name like '%" + searchText()?.replace("'", "''") + "%'"
                Logger2.debug(TAG, "Searching for exchange contacts: $Filter")
                contactsLoader()?.loadContacts(Filter, null, searchText(), sortOrder(), false)
            }
        } catch (e: Exception) {
           Logger2.error(TAG, "loadContacts exception : ${e.message}")
        } finally {
            currentID?.close()
        }
    }

    /** Searches the directory for the same text, in the contacts tab's directory section. */
    override fun search(text: String?) {
        super.search(text)
        (parentFragment?.childFragmentManager?.findFragmentById(R.id.exchange_section_layout) as? BaseContactsFragment)?.search(text)
    }

    override fun popupMenuResource(): Int {
        return R.menu.contacts_exchange_menu
    }

    override fun importContact(v: View?, pos: Long) {
        // pos is the contact's id; when no contact is found for it nothing is imported.
        val data = getContact(pos) ?: return
        var contactActive: GenericContact? = null
        try {
            val identity = selectedIdentity()
            contactActive = if (identity != null) GenericContact.getContactById(identity.rowId) else null

            var isAlreadyExchange: Boolean = false
            if ( contactActive != null ) {
                // Import is skipped only when a stored name contains the company name and
                // isAlreadyExchanged also finds a covering contact; with no identity both checks
                // are skipped and the contact is imported.
                isAlreadyExchange = contactActive.queryWithSortOrder("display_name like '%" + data.getCompanyName()?.replace("'", "''") + "%'", null, null, -1, true) && isAlreadyExchanged(pos)
            }

            if (!isAlreadyExchange) {
                data.setInVisibleGroup(true)
                // Each import draws the next colour, stored through setIdentityType; updateById
                // then writes the changes for the id before the settings manager copies the
                // contact to the identity.
                data.setIdentityType(ColorGenerator.getInstance().nextColor())
                data.updateById(pos)
                if (selectedIdentity() != null) AppSettings.manager()?.importContactToIdentity(activity, selectedIdentity(), pos)
            }
        } catch (e: Exception) {
            // ok to ignore exception here
        } finally {
            // Both cursors are closed even when a step throws, and any exception is dropped.
            data.close()
            contactActive?.close()
        }
    }

    /**
     * Returns true when another stored contact with the same source and company
     * holds all the data of the given exchange contact.
     */
    protected fun isAlreadyExchanged(id: Long): Boolean {
        // Starts as new and is flipped only by a covering match; the method returns the inverse.
        var isNewContact = true
        var settingsContact: GenericContact? = null
        val exchangeContact = getContact(id)

        if (exchangeContact != null) {
            // Concatenating with an empty string turns a null company name into the text null,
            // which is then matched against sync1.
            val matchFields = "" + exchangeContact.getCompanyName()
            val identity = selectedIdentity()
            settingsContact = if (identity == null) null else GenericContact.getContactById(identity.rowId)

            if (settingsContact != null) {
                // Candidates must share the exchange contact's source name and have sync1 equal to
                // its company text.
                if ( settingsContact.queryContacts("source=? and sync1=?", arrayOf(exchangeContact.getSourceName(), matchFields), null)) {
                    isNewContact = true
                    // The contact's own row is skipped and the loop ends at the first candidate
                    // with no unmatched data; for rows 7 (itself) then 9 fully covered,
                    // isNewContact becomes false and the method returns true.
                    do {
                        if (settingsContact.getDataId() != id) {
                            if (!hasUnmatchedData(exchangeContact, settingsContact)) {
                                isNewContact = false
                            }
                        }
                    } while (settingsContact.moveToNext() && isNewContact)
                }
            }
        }
        settingsContact?.close()
        exchangeContact?.close()
        return !isNewContact
    }

    private fun hasUnmatchedData(exchangeData: GenericContact, importedData: GenericContact): Boolean {
        // Both contacts are expanded into their data items of every mime type for the comparisons
        // below.
        val exchangeContacts = ContactsUtil.getContactDataForContact(exchangeData)
        val matchingContacts = ContactsUtil.getContactDataForContact(importedData)

        // preempt false positives
        for (item in exchangeContacts) {
            // A single shared non-empty email is enough to treat the contacts as matching, and the
            // item-by-item check below is skipped.
            if (TextUtils.equals(item.getMimetype(), "vnd.android.cursor.item/email_v2")) {
                val hasEmail = item.getDisplayName()
                if (!TextUtils.isEmpty(hasEmail)) {
                    for (matchItem in matchingContacts) {
                        if (TextUtils.equals(matchItem.getMimetype(), "vnd.android.cursor.item/email_v2")) {
                            if (TextUtils.equals(matchItem.getDisplayName(), hasEmail)) {
                                return false
                            }
                        }
                    }
                }
            }
        }

        // Otherwise every exchange item needs a counterpart; the first one without a counterpart
        // gives true, and an exchange contact with no items gives false.
        for (item in exchangeContacts) {
            if ( !containsMatchingItem(item, matchingContacts) ) {
                return true
            }
        }

        return false
    }

    /**
     * Items match only on the field chosen for their mime type; any other mime type never matches,
     * so such an item always counts as unmatched.
     */
    private fun containsMatchingItem(item: ContactItem, list: List<ContactItem>): Boolean {
        val mimeType = item.getMimetype()
        if ( mimeType != null ) {
            for (matchItem in list) {
                if (TextUtils.equals(matchItem.getMimetype(), mimeType)) {
                    when (mimeType) {
                        "vnd.android.cursor.item/email_v2" -> if (TextUtils.equals(matchItem.getDisplayName(), item.getDisplayName())) {
                            return true
                        }
                        "vnd.android.cursor.item/phone_v2" -> if (TextUtils.equals(matchItem.getPhoneNumber(), item.getPhoneNumber())) {
                            return true
                        }
                        "vnd.android.cursor.item/name" -> {
                            // an empty trimmed name is filled in before comparing
                            if (TextUtils.isEmpty(matchItem.getDisplayName())) {
                                // The candidate item is changed in place, so later comparisons
                                // against the same list see the filled name.
                                matchItem.setDisplayName(matchItem.getDisplayNameWithPrefix())
                                matchItem.setData10(matchItem.getFullName())
                            }
                            if (TextUtils.equals(matchItem.getDisplayName(), item.getDisplayName())) {
                                return true
                            }
                        }
                        "vnd.android.cursor.item/postal-address_v2" -> if (TextUtils.equals(matchItem.getPostalAddress(), item.getPostalAddress())) {
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    companion object {
        private const val TAG = "ContactsExchangeFragment"
    }
}
