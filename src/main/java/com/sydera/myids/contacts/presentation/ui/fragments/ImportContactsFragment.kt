/*
 * Lists the device's contacts that are neither imported yet nor outside the offered account types,
 * and copies the ticked ones into the "Identity" extra's own store. onCreateView builds the id
 * filter from ContactsContract data, opens a cursor for the adapter and wires selection and
 * select-all. The adapter reports the selected count through a main-thread Handler. The menu's
 * import item runs importSelected to completion and then finishes the activity. importSelected
 * groups the device data rows by contact, saves one Contact per group and copies its rows. It then
 * records each device id so the contact is left out next time, and queues directory lines with a
 * broadcast.
 */
package com.sydera.myids.contacts.presentation.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import android.provider.ContactsContract.Data
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.FragmentSelectNativeContactBinding
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.adapter.ImportSelectContactAdapter
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.model.ContactDataRow
import com.sydera.myids.contacts.utils.ContactAccountFilter
import com.sydera.myids.contacts.utils.RawContactIds
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.receivers.ExchangeQueueReceiver
import enums.ContactSource

/**
 * Screen 14 of AncillaryActivity: lists the device's contacts not imported yet, lets the user tick
 * them (or all), and the menu's import item copies the ticked contacts' data rows of the import
 * kinds into the "Identity" extra's own contacts store; a directory line's are queued for the
 * directory (ExchangeQueueReceiver).
 */
class ImportContactsFragment : Fragment() {
    /**
     * The adapter owns the list cursor, which onDestroyView closes.
     */
    private var adapter: ImportSelectContactAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        val b = FragmentSelectNativeContactBinding.inflate(inflater, container, false)
        // Only contacts of the account types the import offers are listed.
        val offered = HashSet<Long>()
        // A contact appears in many data rows. The set keeps each contact id once, and an id is
        // added when any of its rows has an offered account type.
        requireContext().contentResolver.query(Data.CONTENT_URI, arrayOf(Data.CONTACT_ID, ContactsContract.RawContacts.ACCOUNT_TYPE), null, null, null)?.use {
            while (it.moveToNext()) if (ContactAccountFilter.isAccountTypeVisible(it.getString(1), true)) offered.add(it.getLong(0))
        }
        // The selection combines the exclusion of already-imported ids with an IN over the offered
        // ids. When no IN clause is built, " IN (-1)" matches no row. Results are ordered by
        // display name.
        val cursor = requireContext().contentResolver.query(ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI),
            RawContactIds.buildNotInClause(requireContext()) + " AND " + ContactsContract.Contacts._ID +
                (ContactAccountFilter.buildIdInClause(offered.toLongArray()) ?: " IN (-1)"), null, ContactsContract.Contacts.DISPLAY_NAME)
        // Only messages whose arg1 is 301 update the count text, taking the count from arg2.
        // Returning true marks every message handled.
        val handler = Handler(Looper.getMainLooper()) { msg ->
            if (msg.arg1 == 301) b.tvSelectedNumber.text = msg.arg2.toString()
            true
        }
        val a = ImportSelectContactAdapter(requireContext(), R.layout.fragment_select_native_contact_item, cursor, arrayOf(), intArrayOf(), 0, handler)
        adapter = a
        val ids = HashSet<Int>()
        // This pass walks the whole cursor so the adapter knows every id for select-all and the
        // empty check.
        cursor?.let { while (it.moveToNext()) ids.add(it.getInt(0)) }
        a.updateAllIds(ids)
        b.cnmContactsList.adapter = a
        b.cnmProgress.visibility = View.GONE
        // The empty message shows exactly when the query returned no contacts.
        b.cnmNoContacts.visibility = if (ids.isEmpty()) View.VISIBLE else View.GONE
        b.cnmContactsList.setOnItemClickListener { _, _, _, id ->
            a.toggleSelection(id.toInt())
            a.notifyDataSetChanged()
        }
        b.tvSelectAll.setOnClickListener {
            // Select-all toggles: if everything is ticked it clears, otherwise it ticks all.
            if (a.isAllChecked()) a.clearSelection() else a.selectAll()
            a.notifyDataSetChanged()
        }
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closing the cursor here ties its lifetime to the view.
        adapter?.cursor?.close()
        adapter = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(Menu.NONE, R.id.menu_import_contacts, Menu.NONE, R.string.import_contacts)
            .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_import_contacts) return super.onOptionsItemSelected(item)
        // The import runs synchronously on the main thread before the activity is closed.
        importSelected()
        requireActivity().finish()
        return true
    }

    /** Copies the selected device contacts, one own-store contact each, into the identity. */
    private fun importSelected() {
        val selected = adapter?.selectedItems?.map { it.toLong() }?.toLongArray() ?: return
        // When no IN clause is built from the selection, nothing is written and no broadcast is
        // sent.
        val inClause = ContactAccountFilter.buildIdInClause(selected) ?: return
        // A missing extra reads as 0.
        val identityId = requireArguments().getLong("Identity")
        // A directory line's contacts are also queued for the directory.
        val directoryLine = MyIDsApplication.contactSourceOf(identityId) == ContactSource.Exchange.value
        val args = ArrayList<String>()
        // buildMimeTypePlaceholders fills args with the import kinds and returns the matching
        // placeholders. The rows are limited to those kinds and to the selected contacts.
        val selection = Data.MIMETYPE + " IN (" + ContactAccountFilter.buildMimeTypePlaceholders(args) + ") AND " + Data.CONTACT_ID + inClause
        val rows = ArrayList<Array<String?>>()
        requireContext().contentResolver.query(Data.CONTENT_URI, DATA_COLUMNS, selection, args.toTypedArray(), null)?.use {
            // Each row is copied in DATA_COLUMNS order: index 0 is the contact id, 1 the mimetype,
            // and 2 to 11 are DATA1 to DATA10.
            while (it.moveToNext()) rows.add(Array(DATA_COLUMNS.size) { i -> it.getString(i) })
        }
        // Grouping by device contact id gives one store contact per device contact. For example,
        // contact 42 with a name row and two phone rows yields one Contact with three data rows
        // and hasPhoneNumber true.
        for ((deviceId, data) in rows.groupBy { it[0] }) {
            val contact = Contact()
            // The display name is the DATA1 of the first StructuredName row, or null when there is
            // none.
            contact.setDisplayName(data.firstOrNull { it[1] == CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE }?.get(2))
            contact.setHasPhone(true)
            contact.setHasPhoneNumber(data.any { it[1] == CommonDataKinds.Phone.CONTENT_ITEM_TYPE })
            contact.setState(1)
            contact.setIdentity(identityId)
            contact.setOutQueued(directoryLine)
            // A failed save skips that contact's rows and leaves its device id unrecorded, so it
            // is still listed next time.
            if (!contact.save()) continue
            for (d in data) {
                val row = ContactDataRow()
                row.setContactId(contact.lastInsertedRowId())
                row.setMimetype(d[1])
                // The setters are listed in DATA1 to DATA10 order, matching indices 2 to 11 of the
                // copied row.
                listOf(row::setData1, row::setData2, row::setData3, row::setData4, row::setData5,
                    row::setData6, row::setData7, row::setData8, row::setData9, row::setData10)
                    .forEachIndexed { i, set -> set(d[i + 2]) }
                row.save()
            }
            // Recording the device id makes buildNotInClause leave this contact out of later
            // lists.
            RawContactIds.addId(requireContext(), deviceId!!)
        }
        // One broadcast covers all imported contacts, with the identity id under "_id".
        if (directoryLine) requireContext().sendBroadcast(Intent(requireContext(), ExchangeQueueReceiver::class.java).putExtra("_id", identityId))
    }

    companion object {
        /**
         * The order of these columns fixes the indices read in importSelected.
         */
        private val DATA_COLUMNS = arrayOf(Data.CONTACT_ID, Data.MIMETYPE, Data.DATA1, Data.DATA2, Data.DATA3,
            Data.DATA4, Data.DATA5, Data.DATA6, Data.DATA7, Data.DATA8, Data.DATA9, Data.DATA10)
    }
}
