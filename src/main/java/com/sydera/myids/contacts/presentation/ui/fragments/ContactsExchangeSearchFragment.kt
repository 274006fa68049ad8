/*
 * Searches the enterprise directory through ExchangeContactViewModel and imports a picked result
 * after a local duplicate check. onViewPrepared builds the view model and the RecyclerView
 * adapter, then observes two streams. searchResults refills the list, and localCheck decides
 * whether a pending import runs. A tap records the contact id in pendingImport and asks the model
 * to check for a local copy. The import happens only when that check reports Success. viewModel
 * stays null until onViewPrepared, so earlier calls to loadContacts or importContact search or
 * check nothing.
 */
package com.sydera.myids.contacts.presentation.ui.fragments

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.adapter.ContactListAdapter2
import com.sydera.myids.contacts.presentation.viewmodel.ExchangeContactViewModel
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.FilterPresenter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import logging2.Logger2
import resource.Resource

/**
 * Searches the enterprise directory (GAL) for the search text and lists the results; picking a
 * result imports it into the selected identity unless an equal contact is stored already.
 */
@AndroidEntryPoint
class ContactsExchangeSearchFragment : HiltContactsExchangeSearchFragment() {

    @Inject
    lateinit var routerUtils: FilterPresenter

    private var viewModel: ExchangeContactViewModel? = null
    private var resultsAdapter: ContactListAdapter2? = null
    /**
     * -1 means no import is waiting. importContact sets it, and every Success or Error from the
     * local check clears it.
     */
    private var pendingImport: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The directory line's own screen beside it has the contacts menu.
        setHasOptionsMenu(false)
        setContentLayout(R.layout.fragment_exchange_search_contacts)
    }

    override fun onViewPrepared() {
        // The provider is scoped to this fragment, so repeated onViewPrepared calls get the same
        // model while the fragment lives.
        val vm = ViewModelProvider(this)[ExchangeContactViewModel::class.java]
        viewModel = vm
        // Without the RecyclerView, setup stops here: viewModel is set, but nothing observes it
        // and no first search runs.
        val list = findViewCached(R.id.lvContacts) as? RecyclerView ?: return
        val results = ContactListAdapter2(requireContext(), mutableListOf(), this)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = results
        resultsAdapter = results
        vm.searchResults.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    // The adapter gets the current search text, or an empty string when there is
                    // none, before the new list replaces the old one.
                    results.setSearchFilterText(searchText() ?: "")
                    results.updateContactList(result.data ?: emptyList())
                    results.notifyDataSetChanged()
                }
                is Resource.Error -> {
                    // No match (or a failed search): the earlier results are not shown.
                    Logger2.info(TAG, "search: ${result.message}")
                    results.updateContactList(emptyList())
                    results.notifyDataSetChanged()
                }
                is Resource.Unauthorized -> Logger2.info(TAG, "search: ${result.message}")
                is Resource.Loading -> {}
            }
        }
        vm.localCheck.observe(viewLifecycleOwner) { result ->
            when (result) {
                is Resource.Success -> {
                    // Success means the model found no equal local contact. The import needs both
                    // a selected identity and a pending id, and the id is reset either way so a
                    // later result cannot import it again.
                    val identity = selectedIdentity()
                    if (identity != null && pendingImport >= 0) {
                        AppSettings.manager()?.importContactToIdentity(activity, identity, pendingImport)
                    }
                    pendingImport = -1
                }
                is Resource.Error -> {
                    // An error ends the pending import without importing and shows the model's
                    // message.
                    pendingImport = -1
                    Toast.makeText(context, result.message, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        }
        loadContacts()
    }

    /** Searches the directory for the search text; nothing is searched without one. */
    override fun loadContacts() {
        // A null or blank text skips the search and leaves the earlier results shown. Otherwise
        // the key is stored in ContactsFragment's shared search key before searching.
        val key = searchText()
        if (!key.isNullOrBlank()) {
            ContactsFragment.setCurrentSearchKey(key)
            viewModel?.searchContacts(key)
        }
    }

    /**
     * Nothing is done here, since results arrive through the searchResults observer.
     */
    override fun onDataLoaded() {}

    override fun onItemClick(parent: AdapterView<*>?, v: View, pos: Int, genericContactId: Long) {
        importContact(v, genericContactId)
    }

    /**
     * pos carries the tapped contact's id. A second tap before the check returns overwrites
     * pendingImport, so a later Success imports the newer id.
     */
    override fun importContact(v: View?, pos: Long) {
        val contact = getContact(pos) ?: return
        pendingImport = pos
        viewModel?.checkExistsLocally(contact)
    }

    companion object {
        private const val TAG = "ContactsExchangeSearchFragment"
    }
}
