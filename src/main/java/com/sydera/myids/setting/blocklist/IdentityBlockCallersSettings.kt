/*
 * Lists an identity's blocked numbers from the block list content provider. The user can block a
 * typed or picked number, or unblock the ticked rows. Each change goes to SetBlockListClient,
 * whose callback requeries the list on the UI thread. Every requery closes the previous cursor and
 * refreshes the menu, so the unblock item shows only while rows are ticked.
 */
package com.sydera.myids.setting.blocklist

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.ui.binding.IdentityBlockCallersBinding
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.adapter.BlockListAdapter
import com.sydera.myids.contacts.model.BlockedContact
import com.sydera.myids.contacts.presentation.ui.SearchContactActivity
import com.sydera.myids.contacts.presentation.ui.fragments.ContactSearchResultFragment
import com.sydera.myids.contacts.provider.blocklist.BlockCallersContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.setBlockList.SetBlockListClient
import com.sydera.myids.setting.SettingActivity
import com.sydera.myids.util.ContactLookup

/**
 * An identity's blocked callers (template IdentityBlockCallers): the numbers blocked for the
 * "IdentityId" extra's identity. The menu blocks the number typed in (or picked from the identity's
 * contacts with the contact icon) and unblocks the ticked rows on the server (SetBlockListClient),
 * which then changes the identity's list.
 */
class IdentityBlockCallersSettings : SettingActivity() {

    override val TAG: String = "IdentityBlockCallersSettings"
    private var binding: IdentityBlockCallersBinding? = null
    private var adapter: BlockListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the base class inflates this layout, whose root the binding
        // below attaches to.
        layoutId = R.layout.identity_block_callers_settings_layout
        super.onCreate(savedInstanceState)
        // The first child of the content frame is the root of the inflated layout.
        val b = IdentityBlockCallersBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        binding = b
        b.picContactIcon.setOnClickListener {
            startActivityForResult(Intent(this, SearchContactActivity::class.java).putExtra("requestCode", SearchContactActivity.PICK_ONE_CONTACT)
                .putExtra("identityId", identityId()), SearchContactActivity.PICK_ONE_CONTACT)
        }
        showBlocked()
    }

    /** A contact picked with the contact icon: its first number goes into the number field. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This is read before the request check. A missing or empty array leaves picked null, and
        // the field stays unchanged.
        val picked = data?.getLongArrayExtra(ContactSearchResultFragment.EXTRA_CONTACT_IDS)?.firstOrNull()
        if (requestCode == SearchContactActivity.PICK_ONE_CONTACT && resultCode == RESULT_OK && picked != null) {
            // Takes the first number found for the contact under this identity. If the contact has
            // none, the field is left as it was.
            val number = ContactLookup.getContactPhoneNumbersForIdentity(this, picked, identity()).firstOrNull()?.phoneNumber
            if (number != null) binding?.enterNumber?.setText(number)
        }
    }

    override fun onDestroy() {
        // Closes the cursor of the latest query; earlier cursors are closed in showBlocked.
        adapter?.cursor?.close()
        super.onDestroy()
    }

    /** Lists the identity's blocked numbers. */
    private fun showBlocked() {
        val b = binding ?: return
        // Each call runs a new query, so the previous cursor is closed before its adapter is
        // replaced.
        adapter?.cursor?.close()
        // Rows are filtered on the _identity column by this screen's id and ordered by _id.
        // Without an "IdentityId" extra, the id is -1.
        val cursor = contentResolver.query(BlockCallersContentProvider.BlockedCallers.contentUri, null,
            "_identity=?", arrayOf(identityId().toString()), "_id")
        val a = BlockListAdapter(this, R.layout.block_list_adapter, cursor, arrayOf(), intArrayOf(), 0, true, identity())
        adapter = a
        b.blockContactsList.adapter = a
        // A query with no rows (count 0) shows the empty label in place of the list.
        b.noNumbersLabel.visibility = if (a.count == 0) View.VISIBLE else View.GONE
        // Reruns onPrepareOptionsMenu so the unblock item matches the new adapter's selection.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.block_callers_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // For example, two ticked rows give a selectedCount of 2, so unblock shows. With no
        // adapter the count is taken as 0 and the item is hidden.
        menu.findItem(R.id.menu_unblock)?.isVisible = (adapter?.selectedCount ?: 0) > 0
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val b = binding ?: return super.onOptionsItemSelected(item)
        when (item.itemId) {
            R.id.menu_block -> {
                val number = b.enterNumber.text.toString().trim()
                // Blank input is not sent, but the field is cleared either way. When blocking, the
                // number itself is the entry.
                if (number.isNotEmpty()) setBlocked("block", number, number)
                b.enterNumber.setText("")
            }
            // The selected ids are copied first so the loop walks a fixed list while the callbacks
            // replace the adapter.
            R.id.menu_unblock -> for (rowId in ArrayList(adapter?.selectedCursorIds ?: arrayListOf())) {
                val entry = BlockedContact()
                // Rows that no longer load are skipped. An unblock sends the stored number with
                // the row id as its entry, and the entry object is closed either way.
                if (entry.load(rowId)) setBlocked("unblock", entry.phoneNumber, rowId.toString())
                entry.close()
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Blocks or unblocks the number on the server; [entry] is the number, or the blocked row's id. */
    private fun setBlocked(status: String, number: String?, entry: String) {
        // A missing device number is sent as an empty string. The callback moves to the UI thread
        // before requerying the list.
        SetBlockListClient().callSetBlockList(identity().number, identity().sipPassword, MyIDsApplication.settings.deviceNumber ?: "",
            status, number, identity().rowId, arrayListOf(entry)) { runOnUiThread { showBlocked() } }
    }
}
