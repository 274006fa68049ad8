package com.sydera.myids.contacts.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.TabContactsBinding
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.utils.ContactAccountFilter
import com.sydera.myids.coreapplication.MyIDsApplication
import dagger.hilt.android.AndroidEntryPoint
import enums.ContactSource
import events.ContactSourceChangedEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The home screen's contacts tab: shows the contacts screen of the current identity's contact
 * source (own store, device, directory, or the screen to choose one), swaps it when the source
 * changes, reloads on swipe and when shown again, and opens the import screen from its button.
 */
@AndroidEntryPoint
class ContactsFragment : AndroidHiltFragment() {

    private var binding: TabContactsBinding? = null
    private var shownSource: ContactSource? = null

    companion object {
        /** The text last searched in the directory from the contacts screen. */
        private var searchKey: String? = null

        @JvmStatic
        fun currentSearchKey(): String? = searchKey

        @JvmStatic
        fun setCurrentSearchKey(key: String?) {
            searchKey = key
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = TabContactsBinding.inflate(inflater, container, false)
        binding = b
        b.contactsSwipeLayout.setOnRefreshListener {
            (childFragmentManager.findFragmentById(R.id.contacts_source_container) as? BaseContactsFragment)?.loadContacts()
            b.contactsSwipeLayout.isRefreshing = false
        }
        b.importContactsButton.setOnClickListener {
            val identityId = MyIDsApplication.currentIdentityId
            if (identityId > 0) ContactAccountFilter.openAncillaryActivity(requireContext(), identityId)
        }
        return b.root
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
        showSourceFragment()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        shownSource = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactSourceChanged(event: ContactSourceChangedEvent?) {
        showSourceFragment()
    }

    private fun showSourceFragment() {
        val b = binding ?: return
        val source = ContactSource.fromValue(MyIDsApplication.currentIdentity?.contactsUse)
        if (source == shownSource) {
            // Back on the page (e.g. from the import screen): the shown list is read again.
            (childFragmentManager.findFragmentById(R.id.contacts_source_container) as? BaseContactsFragment)?.loadContacts()
            return
        }
        shownSource = source
        val fragment: Fragment = when (source) {
            ContactSource.Norrizo -> ContactsNorrizoFragment()
            ContactSource.Native -> ContactsNativeFragment()
            ContactSource.Exchange -> ContactsExchangeFragment()
            ContactSource.Unknown -> ContactsUnselectedFragment()
        }
        val transaction = childFragmentManager.beginTransaction()
            .replace(R.id.contacts_source_container, fragment, source.name)
        // The directory line also searches the directory itself, below its own directory contacts.
        val directorySearch = childFragmentManager.findFragmentById(b.exchangeSectionLayout.id)
        if (source == ContactSource.Exchange) {
            transaction.replace(b.exchangeSectionLayout.id, ContactsExchangeSearchFragment())
        } else if (directorySearch != null) {
            transaction.remove(directorySearch)
        }
        transaction.commitNow()
    }
}
