/*
 * Shows the current identity's message threads in a list backed by a live Cursor and lets the user
 * start an SMS thread by typing a number. `load()` queries the provider, swaps the cursor in
 * `threads` and refreshes the list, and the `Rows` adapter reads that same cursor row by row.
 * `load()` runs on every resume and, while the fragment is resumed, whenever the observer hears of
 * a change under the thread-list URI. The binding lives only from `onCreateView` to
 * `onDestroyView`, and the cursor is closed when the view goes.
 */
package com.sydera.myids.messaging.ui.main

import android.database.ContentObserver
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChatInboxItemBinding
import app.ui.binding.ComposeNewMessageEditTextBinding
import app.ui.binding.FragmentTabMessagesBinding
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.messaging.helper.TimestampParser
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.messaging.provider.MessagesContentProvider

/**
 * The home screen's messages tab: the current line's threads, newest first, each with its last
 * message; a row opens the thread, the button starts a thread with a number typed in.
 */
class MessagesTabFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView, so load() treats null as "no view, do
     * nothing".
     */
    private var binding: FragmentTabMessagesBinding? = null
    /**
     * Shared by load() and Rows: load() closes and replaces it, and Rows moves it to each bound
     * position.
     */
    private var threads: Cursor? = null
    /**
     * The main-looper Handler makes onChange run on the UI thread, where load() touches views. The
     * observer is registered only while resumed, so changes made while paused are picked up by the
     * load() in onResume.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            load()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = FragmentTabMessagesBinding.inflate(inflater, container, false)
        binding = b
        b.messageList.layoutManager = LinearLayoutManager(requireContext())
        b.messageList.adapter = Rows()
        b.rlMessagesButton.setOnClickListener { newMessage() }
        return b.root
    }

    override fun onResume() {
        super.onResume()
        // Passing true also delivers changes notified on URIs below the thread-list URI.
        requireContext().contentResolver.registerContentObserver(MessagesContentProvider.Uris.getThreadListWithVvmUri(), true, observer)
        load()
    }

    override fun onPause() {
        super.onPause()
        requireContext().contentResolver.unregisterContentObserver(observer)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        threads?.close()
        threads = null
        binding = null
    }

    /** One row a thread: its newest message (SQLite takes the other columns from the MAX row). */
    private fun load() {
        // Returns before the view exists or after it is destroyed, so a late onChange does
        // nothing.
        val b = binding ?: return
        // The old cursor is closed before it is replaced, and notifyDataSetChanged follows, so no
        // row is bound from a closed cursor.
        threads?.close()
        // Column order matters: Rows reads _id at 0, thread_type at 1, msg_body at 2, phone_number
        // at 3, display_name at 4 and the newest timestamp at 5.
        threads = requireContext().contentResolver.query(MessagesContentProvider.Uris.getThreadListWithVvmUri(),
            arrayOf("_id", "thread_type", "msg_body", "phone_number", "display_name", "MAX(msgcreated_on) AS msgcreated_on"),
            "identity_id=? AND is_active=0 GROUP BY _id", arrayOf(MyIDsApplication.currentIdentityId.toString()), "updated_on DESC")
        // A null cursor counts as 0 rows, so the empty-list placeholder shows.
        b.llContainerEmptyList.visibility = if ((threads?.count ?: 0) == 0) View.VISIBLE else View.GONE
        b.messageList.adapter?.notifyDataSetChanged()
    }

    private fun newMessage() {
        val field = ComposeNewMessageEditTextBinding.inflate(layoutInflater)
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.new_message)
            .setView(field.root)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                val number = field.cnmSearchContacts.text.toString().trim()
                val identityId = MyIDsApplication.currentIdentityId
                // A blank number or an identity id of 0 or below closes the dialog without
                // creating anything.
                if (number.isNotEmpty() && identityId > 0) {
                    // The `!!` throws if MessageHelper2 has no instance yet.
                    val threadId = MessageHelper2.getInstance()!!.createThread(MessageTypeHelper.THREAD_TYPE_SMS, null,
                        arrayListOf(RecipientContact(number, identityId)), System.currentTimeMillis(), identityId, number, true).getThreadId()
                    TimestampParser.openThread(threadId, requireContext(), false, MessageTypeHelper.THREAD_TYPE_SMS)
                }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    private inner class Rows : RecyclerView.Adapter<Rows.Holder>() {
        inner class Holder(val row: ChatInboxItemBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ChatInboxItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        /**
         * No cursor means an empty list.
         */
        override fun getItemCount() = threads?.count ?: 0

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val c = threads ?: return
            // If the cursor has fewer rows than the list expects, the row is left as it was bound
            // before.
            if (!c.moveToPosition(position)) return
            val threadId = c.getLong(0)
            val threadType = c.getInt(1)
            // Falls back to the phone number when the display name is null.
            holder.row.senderName.text = c.getString(4) ?: c.getString(3)
            holder.row.messageContent.text = c.getString(2)
            holder.row.messageDate.text = if (c.isNull(5)) null else TimestampParser.format(c.getLong(5))
            // The id and type are copied at bind time because the shared cursor moves on to other
            // positions before any click.
            holder.row.root.setOnClickListener { TimestampParser.openThread(threadId, it.context, false, threadType) }
        }
    }
}
