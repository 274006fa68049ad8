/*
 * Shows contacts from the Norrizo source, sharing the Norrizo layout and menu. onCreate sets the
 * source and layout before the base class builds the view, and onDestroyView clears the view
 * cache. Each time the menu is prepared, delete and favourite follow the selection count, but only
 * when the selected identity's contactsUse is Norrizo.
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
 * This Class Extends BaseContactsFragment
 * Represents Norrizo Contacts Fragment
 */
class ContactsNorrizoFragment constructor(

) : BaseContactsFragment() {

    //region LifeCycle

    private val viewCache: MutableMap<Int, View> = mutableMapOf() // Cache of views looked up by id

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Returns null without caching when there is no view or the id is missing, so the next call
     * looks again.
     */
    override fun findViewCached(id: Int): View? {
        return viewCache.getOrPut(id) {
            view?.findViewById(id) ?: return null
        }
    }

    override fun getTabButtonsFragment(): TabButtonsFragment? {
        // Only looks up the child fragment while none is stored; after that the stored one is
        // reused.
        if (tabButtons() == null) {
            setTabButtons(childFragmentManager.findFragmentById(R.id.tab_button_layout) as TabButtonsFragment)
        }
        return tabButtons()
    }

    /**
     * Sets the Norrizo contact source and the content layout
     *
     */
    override fun onCreate(savedInstanceState: Bundle?) 
    {
        super.onCreate(savedInstanceState)
        // The source is fixed to Norrizo here, unlike the identity-driven choice in the BC
        // fragment.
        setContactSource(ContactSource.Norrizo)
        setContentLayout(R.layout.fragment_norrizo_contacts)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    //endregion

    //region UpdateUI
    /**
     * Shows or hides the menu items for the Norrizo contact source
     */

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // Requires a selected identity; the !! throws otherwise, unlike the null check in the BC
        // fragment.
        var idnt = selectedIdentity()!!
        if (idnt.contactsUse == ContactSource.Norrizo.value) {
            val del = menu.findItem(R.id.menu_delete_contacts)
            val add = menu.findItem(R.id.menu_add_contacts)
            val useNative = menu.findItem(R.id.menu_use_native)
            val useExchange = menu.findItem(R.id.menu_use_exchange)
            val fav = menu.findItem(R.id.menu_fav_contacts)
            // Add is only made visible here: with 0 selected, or when no contacts exist, it shows;
            // otherwise it keeps its current state.
            if (getSelectedCount() == 0 || ContactsUtil.checkContactsExist() == 0) {
                if (add != null) add.setVisible(true)
            }
            val isGuestUser: Boolean? =
                MyIDsApplication.userSession?.getProfileDetails()?.getCallTransfer()
            // Favourite is set only when getCallTransfer is false; with 3 selected it shows, with
            // 0 it hides.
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

    //endregion


    override fun getMenuResId(): Int {
        return R.menu.contacts_norrizo_menu
    }

    companion object {
        private val TAG = ContactsNorrizoFragment::class.java.simpleName
    }


    override fun onResume() {
        super.onResume()
        // Skips registering when no tab buttons fragment is stored yet.
        if (tabButtons() != null) {
            tabButtons()?.setContactsFragment(this)
        }
    }


}
