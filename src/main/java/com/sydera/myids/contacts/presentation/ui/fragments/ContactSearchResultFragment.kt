/*
 * Lets the user pick contacts of one identity and hands them back as the host activity's result.
 * newInstance packs the request code and identity id into the arguments, and onCreate reads them
 * back and points the list at that identity's contact source. Every item tap updates the picked
 * set and calls deliver, which rewrites the activity result. The result therefore matches the
 * latest tap whenever the activity closes. In single-pick mode the tap also finishes the activity.
 */
package com.sydera.myids.contacts.presentation.ui.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.widget.AdapterView
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.presentation.ui.SearchContactActivity
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.fragments.TabButtonsFragment
import com.sydera.myids.model.Identity
import enums.ContactSource

/**
 * The contacts of an identity to pick from in SearchContactActivity: with PICK_ONE_CONTACT a tap
 * returns that contact and closes the screen; with PICK_MULTIPLE_CONTACT taps select and
 * unselect, and the selection is the screen's result when it closes.
 * The result intent holds the contact ids under EXTRA_CONTACT_IDS and the identity under
 * EXTRA_IDENTITY_ID.
 */
class ContactSearchResultFragment : BaseContactsFragment() {

    private var requestCode = 0
    private var identityId: Long = -1
    /**
     * A LinkedHashSet holds each id once and keeps insertion order, so the delivered array has no
     * duplicates.
     */
    private val picked = LinkedHashSet<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments give request code 0 and identity -1. Any code other than
        // PICK_ONE_CONTACT sends taps down the toggling branch.
        requestCode = arguments?.getInt(ARG_REQUEST_CODE) ?: 0
        identityId = arguments?.getLong(ARG_IDENTITY_ID, -1) ?: -1
        // The listed source follows the given identity, not the current one.
        setContactSource(ContactSource.fromValue(MyIDsApplication.contactSourceOf(identityId)))
        setContentLayout(R.layout.fragment_norrizo_contacts)
    }

    override fun getTabButtonsFragment(): TabButtonsFragment? {
        // The tab buttons fragment is looked up in the child manager once and cached. Later calls
        // return the cached instance.
        if (tabButtons() == null) {
            setTabButtons(childFragmentManager.findFragmentById(R.id.tab_button_layout) as TabButtonsFragment?)
        }
        return tabButtons()
    }

    /** The identity given by the caller. */
    override fun selectedIdentity(): Identity? {
        val identity = Identity()
        // close runs in finally on both paths, including after a successful load whose object is
        // returned.
        try {
            return if (identity.load(identityId)) identity else null
        } finally {
            identity.close()
        }
    }

    /**
     * Left empty so this screen adds no menu items.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    override fun onItemClick(parent: AdapterView<*>?, v: View, pos: Int, genericContactId: Long) {
        if (requestCode == SearchContactActivity.PICK_ONE_CONTACT) {
            // The set is cleared first so the result holds exactly the tapped id.
            picked.clear()
            picked.add(genericContactId)
            deliver()
            activity?.finish()
        } else {
            // remove returns false when the id was absent, and the tap then adds it. For example,
            // taps on 5, 7, 5 leave {7}.
            if (!picked.remove(genericContactId)) picked.add(genericContactId)
            v.isActivated = picked.contains(genericContactId)
            deliver()
        }
    }

    private fun deliver() {
        val data = Intent()
            .putExtra(EXTRA_CONTACT_IDS, picked.toLongArray())
            .putExtra(EXTRA_IDENTITY_ID, identityId)
        // An empty selection reports RESULT_CANCELED, but the intent with its empty id array is
        // still attached.
        activity?.setResult(if (picked.isEmpty()) Activity.RESULT_CANCELED else Activity.RESULT_OK, data)
    }

    companion object {
        private const val ARG_REQUEST_CODE = "requestCode"
        private const val ARG_IDENTITY_ID = "identityId"
        private const val ARG_SHOW_SEARCH = "showSearch"
        private const val ARG_ACCOUNT_TAG = "activityTag"
        const val EXTRA_CONTACT_IDS = "contactIds"
        const val EXTRA_IDENTITY_ID = "identityId"

        @JvmStatic
        fun newInstance(requestCode: Int, identityId: Long, showSearch: Boolean, accountTag: String?): ContactSearchResultFragment {
            val fragment = ContactSearchResultFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_REQUEST_CODE, requestCode)
                putLong(ARG_IDENTITY_ID, identityId)
                putBoolean(ARG_SHOW_SEARCH, showSearch)
                putString(ARG_ACCOUNT_TAG, accountTag)
            }
            return fragment
        }
    }
}
