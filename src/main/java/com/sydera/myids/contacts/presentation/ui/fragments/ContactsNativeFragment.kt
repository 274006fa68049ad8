package com.sydera.myids.contacts.presentation.ui.fragments

import android.os.Bundle
import android.view.Menu
import android.view.View
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.fragments.TabButtonsFragment
import com.sydera.myids.util.AppSettings
import enums.ContactSource

/**
 * This Class Extends BaseContactsFragment
 * Represents Native Contacts Fragment
 */
class ContactsNativeFragment constructor(

) : BaseContactsFragment() {
    
    //region LifeCycle
    
    private val viewCache: MutableMap<Int, View> = mutableMapOf() // Cache of views looked up by id

    override fun clearViews() {
        viewCache.clear()
    }

    override fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            // Returning null here exits findViewCached without caching, so a missing id is looked
            // up again next time.
            view?.findViewById(id) ?: return null
        }
    }

    override fun getTabButtonsFragment(): TabButtonsFragment? {
        if (tabButtons() == null) {
            // The non-null cast throws if no fragment with this id is attached.
            setTabButtons(childFragmentManager.findFragmentById(R.id.tab_button_layout) as TabButtonsFragment)
        }
        return tabButtons()
    }

    /**
     * Sets the native contact source and the content layout
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) 
    {
        super.onCreate(savedInstanceState)
        setContactSource(ContactSource.Native)
        // Native contacts reuse the Norrizo contacts layout.
        setContentLayout(R.layout.fragment_norrizo_contacts)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view tree and must not be reused.
        clearViews()
    }

    //endregion

    
    //region UpdateUI
    /**
     * Shows or hides the menu items for the native contact source
     */

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Requires an identity; the assertion throws when there is none.
        var idnt = selectedIdentity()!!
        if (idnt.contactsUse == ContactSource.Native.value) {
            val add = menu.findItem(R.id.menu_add_contacts)
            val del = menu.findItem(R.id.menu_delete_contacts)
            val import = menu.findItem(R.id.menu_import_contacts)
            val useNative = menu.findItem(R.id.menu_use_native)
            val useExchange = menu.findItem(R.id.menu_use_exchange)
            // Import and delete are always hidden for the native source.
            if (import != null) import.setVisible(false)
            if (del != null) del.setVisible(false)
            if (add != null) {
                // Both conditions must hold here, unlike the Norrizo fragments, which show add when
                // either holds.
                add.setVisible(getSelectedCount() == 0 && ContactsUtil.checkContactsExist() == 0)

                // Availability is checked only when the app-wide source is also Native.
                if (MyIDsApplication.currentIdentity?.contactsUse == ContactSource.Native.value) {
                    // Hide and disable adding when the source is not available for the current user
                    if (!AppSettings.getContactSourceManager()
                            ?.isSourceAvailable(MyIDsApplication.currentIdentityId)!!
                    ) {
                        // Disabling as well as hiding keeps the item from acting while
                        // unavailable.
                        add.setVisible(false)
                        add.setEnabled(false)
                    }
                }
            }
            if (useNative != null) useNative.setVisible(false)
            if (useExchange != null) useExchange.setVisible(false)
        }
    }

    //endregion


    override fun getMenuResId(): Int {
        // Shares the Norrizo menu; onPrepareOptionsMenu hides the items that do not apply to native
        // contacts.
        return R.menu.contacts_norrizo_menu
    }

    companion object
    {
        private val TAG = ContactsNativeFragment::class.java.simpleName
    }

    override fun onResume() {
        super.onResume()
        tabButtons()?.setContactsFragment(this)
    }
    

}
