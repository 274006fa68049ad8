/*
 * Contacts page for an identity whose contact source is still Unknown; it loads and shows no
 * contacts. It only adjusts the options menu, hiding delete and favourites and offering entries to
 * add contacts or pick the native or exchange source.
 */
package com.sydera.myids.contacts.presentation.ui.fragments

import android.os.Bundle
import android.view.Menu
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.AppUtils
import enums.ContactSource

class ContactsUnselectedFragment : BaseContactsFragment() {

    /**
     * View preparation, loading and the data-loaded callback are all empty.
     */
    override fun onViewPrepared() {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContactSource(ContactSource.Unknown)
        setContentLayout(R.layout.fragment_unselected_contacts)
    }

    override fun loadContacts() {

    }

    override fun onDataLoaded() {

    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Throws when no identity is selected; the menu is adjusted only while that identity's
        // contactsUse equals Unknown's value.
        if (selectedIdentity()!!.contactsUse == ContactSource.Unknown.value) {
            val delete = menu.findItem(R.id.menu_delete_contacts)
            val addContacts = menu.findItem(R.id.menu_add_contacts)
            val useNative = menu.findItem(R.id.menu_use_native)
            val useExchange = menu.findItem(R.id.menu_use_exchange)
            val favourites = menu.findItem(R.id.menu_fav_contacts)
            if ( delete != null ) {
                delete.isVisible = false
            }
            if ( favourites != null ) {
                favourites.isVisible = false
            }
            if ( addContacts != null ){
                addContacts.isVisible = true
                // With a Native source type that is not available (no contacts permission),
                // adding is disabled.
                // exists!! throws if there is no settings manager.
                if(MyIDsApplication.currentIdentity?.contactsUse == ContactSource.Native.value) {
                    val manager = AppSettings.manager()
                    // This availability check uses the current identity's id, while the enclosing
                    // test reads the selected identity.
                    val exists = manager?.isSourceAvailable(MyIDsApplication.currentIdentityId)
                    if (!exists!!) {
                        addContacts.isEnabled = false
                    }
                }
            }
            if ( useNative != null ) {
                val identity = selectedIdentity()
                // Each source entry is visible only when the selected identity allows that source;
                // a null identity hides it.
                useNative.isVisible = identity != null && identity.contactsAllowUseNative
            }
            if ( useExchange != null ) {
                if (AppUtils.isBlackBerry()) {
                    // On BlackBerry devices only the title changes; whether the entry is visible
                    // still follows contactsAllowExchange.
                    useExchange.setTitle(R.string.use_blackberry_exchange_contact)
                }
                val identity = selectedIdentity()
                useExchange.isVisible = identity != null && identity.contactsAllowExchange
            }
        }
    }
}
