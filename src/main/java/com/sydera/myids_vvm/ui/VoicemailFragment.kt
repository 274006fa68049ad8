/*
 * Shows the subscriber's undeleted inbox voicemails in a RecyclerView backed by the rows list.
 * load rebuilds rows from MessageServerHandler, sorts them and refreshes the adapter. It runs when
 * the view is created and again whenever the content observer sees a change under the provider's
 * greeting URI. The observer is registered in onCreateView and unregistered in onDestroyView,
 * where binding is also nulled, so a call to load after the view is gone returns at once.
 */
package com.sydera.myids_vvm.ui

import android.database.ContentObserver
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.InboxListItemBinding
import app.ui.binding.TabMessagesVvmBinding
import com.sydera.branding.provider.GreetingRecord
import com.sydera.branding.provider.VVMContentProvider
import com.sydera.myids_vvm.app.AppContextHolder
import com.sydera.myids_vvm.util.MessageServerHandler
import com.sydera.myids_vvm.util.VvmUtil

/**
 * The home screen's voicemail tab: the voicemails of the registered voicemail box, newest first; a
 * tap opens a voicemail's details screen, the row's drop-down its menu.
 */
class VoicemailFragment : Fragment() {

    private var binding: TabMessagesVvmBinding? = null
    private val rows = ArrayList<GreetingRecord>()
    /**
     * Bound to the main looper, so onChange, and therefore load, runs on the UI thread where the
     * views may be touched.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) = load()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = TabMessagesVvmBinding.inflate(inflater, container, false)
        binding = b
        b.messageList.layoutManager = LinearLayoutManager(context)
        b.messageList.adapter = Adapter()
        // The spinner is cleared right after refreshInbox is called; the rows change only when the
        // observer later sees the provider data change.
        b.swipeRefreshLayout.setOnRefreshListener {
            AppContextHolder.getMessageRepository().refreshInbox(context, true)
            b.swipeRefreshLayout.isRefreshing = false
        }
        requireContext().contentResolver.registerContentObserver(VVMContentProvider.GreetingUri.getContentUri(), true, observer)
        load()
        return b.root
    }

    private fun load() {
        val b = binding ?: return
        val handler = MessageServerHandler(requireContext())
        // The subscriber id must be numeric text; with no id the list stays empty and the empty
        // view shows.
        val box = AppContextHolder.getMessageRepository().getSubscriberId()?.toLong()
        rows.clear()
        if (box != null) {
            // Each undeleted uid is looked up, and a uid with no matching record is dropped rather
            // than shown as a blank row.
            handler.getUnDeletedInboxUids(box).mapNotNullTo(rows) { handler.getInboxById(it, box) }
        }
        // Newest first by createTime.
        rows.sortByDescending { it.createTime }
        b.llContainerEmptyList.visibility = if (rows.isEmpty()) View.VISIBLE else View.GONE
        // The whole list rebinds because rows is refilled in place, not diffed.
        b.messageList.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireContext().contentResolver.unregisterContentObserver(observer)
        binding = null
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Count and binding read the same list that load rebuilds, so notifyDataSetChanged must
         * follow every change to it.
         */
        override fun getItemCount() = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(InboxListItemBinding.inflate(layoutInflater, parent, false).root) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            val item = InboxListItemBinding.bind(holder.itemView)
            // Date and time follow the device's locale settings, and the same string goes to the
            // details screen and the row menu.
            val date = DateUtils.formatDateTime(context, row.createTime, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_TIME)
            // A null sender shows as empty and is passed on as empty.
            val sender = row.sender ?: ""
            item.vmSendername.text = sender
            // A new voicemail's name shows bold; Play and Details set it back when marking it heard.
            item.vmSendername.typeface = if (row.isRead) Typeface.DEFAULT else Typeface.DEFAULT_BOLD
            item.messageDate.text = date
            item.root.setOnClickListener {
                VvmUtil(requireContext()).openDetailsActivity(sender, row.uid, date, sender, row.attachment, row.type,
                    row.duration.toInt(), 0L, row.callbackNumber, row.vmToText)
            }
            // The drop-down's menu plays the voicemail in the row (marking it heard) or deletes it.
            item.dropDownImageView.setOnClickListener {
                VvmUtil(requireContext()).showPersonDetails(item.expandableVmParent, row.uid, sender, date, row.attachment,
                    row.vmToText, sender, row.type, row.callbackNumber ?: "", item.vmSendername)
            }
        }
    }
}
