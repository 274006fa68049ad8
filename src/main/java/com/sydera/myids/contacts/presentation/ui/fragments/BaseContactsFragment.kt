/*
 * A subclass sets the source, layout and tab buttons before the view exists. onViewCreated then
 * builds one model shared by the adapter and a ContactModelLoader, and onViewPrepared starts the
 * first load. Loads run on the app executor with values captured beforehand. A finished model
 * arrives through onLoadComplete, is posted to the main thread and swapped into the adapter, and
 * onDataLoaded updates the empty view and the menu. Row taps go through onItemClick, which either
 * toggles the id in selectedIds or opens or acts on the contact. The menu's delete and favourite
 * items then work on that selection and reload.
 */
package com.sydera.myids.contacts.presentation.ui.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactActionListener
import app.contacts.ContactCallback
import app.contacts.ContactResultCallback
import com.sydera.moviusgood.R
import com.sydera.myids.bems.BemsUtil
import com.sydera.myids.contacts.adapter.ContactContentAdapter
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.utils.ContactAccountFilter
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.home.main.fragments.TabButtonsFragment
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.proclets.ContactModelLoader
import com.sydera.myids.networkframework.service.proclets.SwitchContactProviderProclet
import com.sydera.myids.util.AppSettings
import enums.ContactSource
import logging2.Logger2

/**
 * Base of the contacts screens of the home screen's contacts tab: one list of the current
 * identity's contacts from one source (set by the subclass in onCreate), loaded off the main
 * thread by a ContactModelLoader, with the alphabet tab buttons, multi-selection for the menu's
 * delete and favourite items, and the row actions (view, add, call back, import).
 */
abstract class BaseContactsFragment : Fragment(), ContactCallback, ContactResultCallback,
    ContactActionListener, AdapterView.OnItemClickListener {

    /**
     * While this stays Unknown, onViewCreated builds no adapter or loader, and loadContacts
     * returns without loading.
     */
    private var contactSource: ContactSource = ContactSource.Unknown
    /**
     * Read only in onCreateView, so a different layout must be set before then, e.g. in the
     * subclass's onCreate.
     */
    private var contentLayout: Int = R.layout.fragment_norrizo_contacts
    private var tabButtonsFragment: TabButtonsFragment? = null
    private var viewMode = 0
    private var sortOrder = 0
    private var searchText: String? = null
    private var loader: ContactModelLoader? = null
    /**
     * Holds each selected contact id once, in tap order; it survives reloads until clearSelection.
     */
    private val selectedIds = LinkedHashSet<Long>()
    /**
     * Loader results come from a background thread and are posted here before touching views.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    var popupMenu: PopupMenu? = null
    protected var adapter: ContactContentAdapter? = null
    protected var contactList: RecyclerView? = null

    //region overridables

    open fun clearViews() {}

    /**
     * Looks the view up again on each call; null before onCreateView and after the view is
     * destroyed.
     */
    open fun findViewCached(id: Int): View? = view?.findViewById(id)

    open fun getTabButtonsFragment(): TabButtonsFragment? = tabButtons()

    open fun getMenuResId(): Int = R.menu.contacts_norrizo_menu

    open fun popupMenuResource(): Int = R.menu.contacts_exchange_menu

    /** Called once the list is set up; loads the contacts. */
    open fun onViewPrepared() {
        loadContacts()
    }

    /** Loads the current identity's contacts of this fragment's source into the list. */
    open fun loadContacts() {
        // Nothing happens without a current identity or before a loader exists.
        val identity = selectedIdentity() ?: return
        val contactsLoader = contactsLoader() ?: return
        // The identity's sort method overwrites any earlier setSortOrder on every load.
        setSortOrder(identity.contactsSortMethod)
        // Captured on the calling thread so the background task does not read fields that may
        // change meanwhile.
        val userSearch = searchText
        val sort = sortOrder
        MyIDsApplication.executor.execute {
            try {
                contactsLoader.loadContacts(null, null, userSearch, sort, true)
            } catch (e: Exception) {
                // A failed load is only logged; the adapter keeps its previous model.
                Logger2.error(TAG, "loadContacts exception : ${e.message}")
            }
        }
    }

    /** Called on the main thread after the list got a newly loaded model. */
    open fun onDataLoaded() {
        // A null adapter counts as empty, so the no-contacts view shows.
        val empty = (adapter?.itemCount ?: 0) == 0
        findViewCached(R.id.norrizo_contacts_none)?.visibility = if (empty) View.VISIBLE else View.GONE
        activity?.invalidateOptionsMenu()
    }

    //endregion

    //region state

    fun tabButtons(): TabButtonsFragment? = tabButtonsFragment

    fun setTabButtons(tabButtons: TabButtonsFragment?) {
        tabButtonsFragment = tabButtons
    }

    fun setContactSource(source: ContactSource) {
        contactSource = source
    }

    fun getContactSource(): ContactSource = contactSource

    fun setContentLayout(layoutId: Int) {
        contentLayout = layoutId
    }

    /** The identity whose contacts are listed: the current one. */
    open fun selectedIdentity(): Identity? = MyIDsApplication.currentIdentity

    fun getSelectedCount(): Int = selectedIds.size

    fun setViewMode(mode: Int) {
        viewMode = mode
    }

    fun setSortOrder(order: Int) {
        sortOrder = order
    }

    fun sortOrder(): Int = sortOrder

    fun searchText(): String? = searchText

    /** Sets the text the list is filtered by and loads again. */
    open fun search(text: String?) {
        // A null text filters by "" and marks search inactive; since the search field calls this
        // after every text change, each keystroke starts a load.
        searchText = text
        adapter?.setSearchFilterString(text ?: "")
        adapter?.setSearchActive(!text.isNullOrEmpty())
        loadContacts()
    }

    fun contactsLoader(): ContactModelLoader? = loader

    fun headerTextView(): TextView? = findViewCached(R.id.contact_label) as? TextView

    /** The contact with the given id, from this fragment's source; null when there is none. */
    fun getContact(id: Long): GenericContact? {
        // The contact is closed here on a miss; on a hit the caller owns it and must close it, as
        // contactAction and the menu items do.
        val contact = GenericContact.createForSource(contactSource)
        if (contact.moveToId(id)) {
            return contact
        }
        contact.close()
        return null
    }

    //endregion

    //region LifeCycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(contentLayout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = findViewCached(R.id.lvContacts) as? RecyclerView
        // Setup needs the list view, a known source and an identity; otherwise adapter and loader
        // stay null.
        if (list != null && contactSource != ContactSource.Unknown && selectedIdentity() != null) {
            // The same model instance backs both the adapter and the loader.
            val model: LocalDatabase? = GenericContact.createForSource(contactSource).getDatabase()
            adapter = ContactContentAdapter(model, this, false, "")
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = adapter
            contactList = list
            loader = ContactModelLoader(model, this, null)
        }
        // Registering with the tab buttons lets scrollToLetter be reached from them.
        getTabButtonsFragment()?.setContactsFragment(this)
        (findViewCached(R.id.etSearch) as? EditText)?.doAfterTextChanged { search(it?.toString()) }
        // Runs after the adapter and loader exist, so the first loadContacts can start.
        onViewPrepared()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A load still in flight later finds the adapter null in onLoadComplete and is dropped.
        loader?.close()
        loader = null
        contactList = null
        adapter = null
    }

    //endregion

    //region loading

    override fun onLoadComplete(model: LocalDatabase?) {
        // The checks run on the main thread at posting time, since the view may have been
        // destroyed after the load began.
        mainHandler.post {
            val current = adapter
            if (current != null && model != null && view != null) {
                current.replaceModel(model)
                onDataLoaded()
            }
        }
    }

    /** Moves the list to the first contact whose name starts with the letter ("#": not a letter). */
    fun scrollToLetter(letter: String) {
        // Scans the cursor from the top on each call; names are trimmed first. Example: "b"
        // matches "bob" and "Bob", and "#" matches an empty name or "1st Ave". With no match the
        // list does not move.
        val model = adapter?.model ?: return
        val cursor = model.cursor ?: return
        val column = cursor.getColumnIndex("display_name")
        if (column < 0) return
        for (position in 0 until cursor.count) {
            if (!cursor.moveToPosition(position)) break
            val name = cursor.getString(column)?.trim() ?: ""
            val first = name.firstOrNull()
            val matches = if (letter == "#") first == null || !first.isLetter() else name.startsWith(letter, ignoreCase = true)
            if (matches) {
                contactList?.scrollToPosition(position)
                return
            }
        }
    }

    //endregion

    //region row actions

    override fun onEvent(rowView: View, position: Int, model: LocalDatabase?, clicked: View) {
        // The id is read from the row the cursor is currently on; position is only passed along.
        val cursor = model?.cursor ?: return
        val column = cursor.getColumnIndex("_id")
        if (column < 0) return
        onItemClick(null, clicked, position, cursor.getLong(column))
    }

    override fun onItemClick(parent: AdapterView<*>?, v: View, pos: Int, genericContactId: Long) {
        // The row's favourite icon starts a selection, which the menu's favourites item stars
        // (a starred contact it unstars).
        if (selectedIds.isNotEmpty() || v.id == R.id.favorite_icon) {
            // While anything is selected, every tap toggles selection instead of opening the
            // contact.
            selectContact(v, genericContactId)
        } else if (v.id == R.id.call_icon || v.id == R.id.message_icon || v.id == R.id.email_icon) {
            contactAction(v.id, genericContactId)
        } else {
            viewContact(v, genericContactId)
        }
    }

    /** The row's call, message or e-mail icon: calls or texts the contact's first number, or e-mails its first address. */
    private fun contactAction(icon: Int, id: Long) {
        val context = context ?: return
        val contact = getContact(id) ?: return
        try {
            if (icon == R.id.email_icon) {
                contact.getAllEmailData().firstOrNull()?.getEmailAdress()?.let { AppSettings.getInstance().composeEmail(context, it) }
            } else {
                // With no number nothing starts, and the finally block still closes the contact.
                val number = contact.getAllPhoneData().firstOrNull()?.getPhoneNumber() ?: return
                if (icon == R.id.call_icon) ContactsUtil.startCall(context, number) else ContactsUtil.startMessage(context, number)
            }
        } finally {
            contact.close()
        }
    }

    override fun callbackContact(v: View?, pos: Long) {
        val context = context ?: return
        ContactsUtil.startContactInfoActivity(context, pos)
    }

    /** Adds the contact to the selection, or takes it out when it is in. */
    override fun selectContact(v: View?, pos: Long) {
        // remove returns false when the id was absent, so one call both tests and toggles.
        // Example: tapping id 7 twice adds it, then removes it.
        if (!selectedIds.remove(pos)) {
            selectedIds.add(pos)
        }
        // The row's activated state mirrors membership, so the selection can be drawn.
        v?.isActivated = selectedIds.contains(pos)
        activity?.invalidateOptionsMenu()
    }

    override fun addContact(v: View?, pos: Long) {
        ContactsUtil.startAddContactActivity(context, pos, null)
    }

    override fun viewContact(v: View?, pos: Long) {
        val context = context ?: return
        if (contactSource == ContactSource.Exchange) {
            ContactsUtil.startExchangeContactViewActivity(context, pos, true)
        } else {
            ContactsUtil.startContactViewActivity(context, pos)
        }
    }

    /**
     * Importing does nothing in this base class.
     */
    override fun importContact(v: View?, pos: Long) {}

    //endregion

    //region menu

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(getMenuResId(), menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without a current identity every item goes to the superclass.
        val identity = selectedIdentity() ?: return super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.menu_use_native -> switchSource(identity, ContactSource.Native)
            R.id.menu_use_exchange -> switchSource(identity, ContactSource.Exchange)
            // requireContext throws if the fragment is not attached.
            R.id.menu_import_contacts -> ContactAccountFilter.openAncillaryActivity(requireContext(), identity.rowId)
            R.id.menu_add_contacts -> ContactsUtil.startAddContactActivity(context, -1, null)
            R.id.menu_delete_contacts -> {
                // Ids whose contact no longer exists are skipped; each deletion uses the database
                // of the contact's own source.
                for (id in selectedIds) {
                    val contact = getContact(id) ?: continue
                    contact.getDatabase()?.deleteById(id)
                    contact.close()
                }
                clearSelection()
                loadContacts()
            }
            R.id.menu_fav_contacts -> {
                for (id in selectedIds) {
                    val contact = getContact(id) ?: continue
                    // Toggles per contact: a favourite goes through deleteContactData, any other
                    // through markFavorite; markAllStarred then runs once for the whole batch.
                    if (contact.isFavorite()) BemsUtil.deleteContactData(contact) else BemsUtil.markFavorite(contact)
                    contact.close()
                }
                BemsUtil.markAllStarred(context)
                clearSelection()
                loadContacts()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Makes the source the identity's contact source and starts the switch to it. */
    private fun switchSource(identity: Identity, source: ContactSource) {
        // The identity row is saved with the new source before the switch starts; this fragment's
        // list is not reloaded here.
        identity.contactsUse = source.value
        identity.save(identity.rowId)
        SwitchContactProviderProclet.startSwitchContactProvider(identity.rowId.toString(), source)
    }

    private fun clearSelection() {
        // Clearing the set does not reset the rows' activated state; only the menu is rebuilt.
        selectedIds.clear()
        activity?.invalidateOptionsMenu()
    }

    //endregion

    companion object {
        private const val TAG = "BaseContactsFragment"
    }
}
