/*
 * Lists grouped call records by number, newest first, in a RecyclerView. The loader is created
 * with the fragment and reloads on every onResume with an empty filter and a date DESC order. It
 * reports back through onLoadComplete, which keeps the returned model in groups and refreshes the
 * list and its empty view. The adapter reads groups directly and moves its cursor to each row's
 * position while binding. The loader is closed in onDestroy, after the views are gone.
 */
package com.sydera.myids.datacalls.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactResultCallback
import app.ui.binding.FragmentTabCallsItemBinding
import app.ui.binding.TabCallsBinding
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.datacalls.model.CallGroupsData
import com.sydera.myids.datacalls.ui.DialerActivity
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.networkframework.service.proclets.CallGroupsModelLoader

/**
 * The home screen's calls tab: the current line's calls grouped by number, newest first; a row
 * opens the calls with that number, the button the dialer.
 */
class CallsTabFragment : Fragment(), ContactResultCallback {

    private var binding: TabCallsBinding? = null
    private var groups: CallGroupsData? = null
    /**
     * The fragment itself is the callback, so a result can arrive after onDestroyView; that is why
     * onLoadComplete reaches the views only through null-safe calls.
     */
    private val loader = CallGroupsModelLoader(CallGroupsData(), this, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = TabCallsBinding.inflate(inflater, container, false)
        binding = b
        b.callsList.layoutManager = LinearLayoutManager(requireContext())
        b.callsList.adapter = Rows()
        b.callButton.setOnClickListener { startActivity(Intent(requireContext(), DialerActivity::class.java)) }
        return b.root
    }

    override fun onResume() {
        super.onResume()
        loader.startLoad("", null, "date DESC")
    }

    override fun onLoadComplete(model: LocalDatabase?) {
        // A model of any other type leaves groups null, which counts as zero rows and shows the
        // empty view.
        groups = model as? CallGroupsData
        binding?.emptyListContainer?.visibility = if ((groups?.count() ?: 0) == 0) View.VISIBLE else View.GONE
        binding?.callsList?.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        loader.close()
    }

    private inner class Rows : RecyclerView.Adapter<Rows.Holder>() {
        inner class Holder(val row: FragmentTabCallsItemBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(FragmentTabCallsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * Counts rows from the latest loaded model; the count is zero until the first load
         * completes.
         */
        override fun getItemCount() = groups?.count() ?: 0

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val group = groups ?: return
            // Moves the shared cursor to this row. The values are copied into locals before the
            // click listener is built, because the cursor moves on as other rows bind.
            if (!group.moveToPosition(position)) return
            val number = group.phoneNumber
            val contactId = group.contactId
            val groupId = group.id
            // A row without a display name shows the number on both lines.
            holder.row.callerName.text = group.displayName ?: number
            holder.row.callerPhoneNumber.text = number
            holder.row.callerCount.text = group.callCount.toString()
            holder.row.callDate.text = DateUtils.getRelativeTimeSpanString(group.date)
            holder.row.callContent.setOnClickListener {
                ContactsUtil.startCallsDetailActivity(it.context, contactId, number, groupId)
            }
        }
    }
}
