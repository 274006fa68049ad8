/*
 * Shows contacts for the source named by the current identity's contactsUse value, or an
 * unselected-contacts layout when that value maps to Unknown. onCreate sets the source and layout
 * before the base class builds the view, and onDestroyView clears the view cache. Menu preparation
 * toggles delete and favourite with the base class's selection count, and onResume hands this
 * fragment to the tab buttons child.
 */
package com.sydera.myids.contacts.presentation.ui.fragments

import android.os.Bundle
import android.view.Menu
import android.view.View
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.fragments.TabButtonsFragment
import enums.ContactSource

/**
 * This Class Extends BaseContactsBCFragment
 * Represents Norrizo Contacts Fragment
 */
class ContactsNorrizoBCFragment constructor(

) : BaseContactsBCFragment() {

    //region LifeCycle

    private val viewCache: MutableMap<Int, View> = mutableMapOf() // Cache of views looked up by id

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Caches each found view; with no view or an unknown id it returns null and caches nothing, so
     * later calls retry the lookup.
     */
    override fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun getTabButtonsFragment(): TabButtonsFragment? {
        if(tabButtons()==null){
            // The nullable cast lets a missing child fragment stay unset, so the lookup repeats on
            // the next call.
            setTabButtons(childFragmentManager.findFragmentById(R.id.tab_button_layout) as TabButtonsFragment?)

        }
        return tabButtons()
    }


    /**
     * Sets the contact source from the identity and picks the content layout
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires a current identity; the !! throws if there is none.
        var contactSourceValue = MyIDsApplication.currentIdentity!!.contactsUse
        setContactSource(ContactSource.fromValue(contactSourceValue))
        // Unknown selects the unselected-contacts layout; every other source uses the Norrizo
        // layout.
        setContentLayout(if (getContactSource() == ContactSource.Unknown) R.layout.fragment_unselected_contacts else R.layout.fragment_norrizo_contacts)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        ////Clear
        clearViews()
    }

    //endregion


    //region UpdateUI
    /**
     * Shows or hides the menu items for the Norrizo contact source
     */

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val identity = selectedIdentity()
        if (identity != null) {
            if (identity.contactsUse == ContactSource.Norrizo.value) {
                val del = menu.findItem(R.id.menu_delete_contacts)
                val add = menu.findItem(R.id.menu_add_contacts)
                val useNative = menu.findItem(R.id.menu_use_native)
                val useExchange = menu.findItem(R.id.menu_use_exchange)
                val fav = menu.findItem(R.id.menu_fav_contacts)
                // Add is only made visible here, never hidden, so otherwise it keeps its existing
                // state.
                if (getSelectedCount() == 0 || ContactsUtil.checkContactsExist() == 0) {
                    if (add != null) add.setVisible(true)
                }
                val isGuestUser: Boolean? =
                    MyIDsApplication.userSession?.getProfileDetails()?.getCallTransfer()
                // Favourite changes only when getCallTransfer is false, and the !! throws if it is
                // null; with 2 selected, favourite and delete show, and with 0 both hide.
                if (!isGuestUser!!) {
                    if (fav != null) {
                        fav.setVisible(getSelectedCount() != 0)
                    }
                }
                if (del != null) del.setVisible(getSelectedCount() != 0)
                if (useExchange != null) useExchange.setVisible(false)
                if (useNative != null) useNative.setVisible(false)
            }
        }
    }

    //endregion


    override fun getMenuResId(): Int {
        return R.menu.contacts_norrizo_menu
    }

    companion object {
        private val TAG = ContactsNorrizoBCFragment::class.java.simpleName
    }




    override fun onResume() {
        super.onResume()
        tabButtons()?.setContactsFragment(this)
    }


}
