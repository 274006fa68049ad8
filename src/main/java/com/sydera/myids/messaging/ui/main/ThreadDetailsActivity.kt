/*
 * Shows one thread's participants, with the thread's conversation fragment beneath them. The
 * thread id and type come from the intent. The participant list is reloaded from MessageHelper2 on
 * every resume, which also clears any ticks. For WhatsApp threads, add/leave/remove buttons are
 * inflated. Leave and remove run their tasks on an IO coroutine scope that is cancelled in
 * onDestroy, and they set `loading` before launching. `RecipientAdapter` keeps the participant
 * list and the ticked set. `handleLeaveResult` trims that list to what the server returns, then
 * clears `loading` and refreshes the count.
 */
package com.sydera.myids.messaging.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AddDeleteBtnBinding
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.messaging.model.ThreadDataStore
import com.sydera.myids.messaging.ui.whatsapp.AddContactInWhatsAppGroupActivity
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationResponse
import com.sydera.myids.network.whatsapp.removeuser.RemoveUserRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A thread (extras keyintentthreadid, keyintentthreadtype): its participants and, below them,
 * its conversation. A WhatsApp thread has buttons to add people, to leave the conversation and to
 * remove the checked participants from it.
 */
class ThreadDetailsActivity : AppCompatActivity() {

    /**
     * Stays -1 when the extra is missing; the checks for threadId > 0 then skip the fragment and
     * load an empty participant list.
     */
    private var threadId: Long = -1L
    private var threadType: Int = -1
    private lateinit var adapter: RecipientAdapter
    private var countView: TextView? = null
    /**
     * The SupervisorJob keeps one failing task from cancelling the others. The scope is cancelled
     * in onDestroy.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * Set true when a leave or remove is launched; handleLeaveResult sets it back to false.
     */
    private var loading = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.thread_details_activity)
        threadId = intent.getLongExtra("keyintentthreadid", -1L)
        threadType = intent.getIntExtra("keyintentthreadtype", -1)
        countView = findViewById(R.id.number_of_participents)
        adapter = RecipientAdapter(this)
        val list = findViewById<RecyclerView>(R.id.thread_details_view)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // On recreation the FragmentManager restores the existing fragment, so adding it again
        // would stack a second copy. The fragment receives the activity's extras as its arguments.
        if (savedInstanceState == null && threadId > 0) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.thread_conversation, MessageDetailFragment().apply { arguments = intent.extras })
                .commit()
        }
        if (MessageTypeHelper.isWhatsAppThread(threadType)) {
            // Attached straight into participant_layout because attachToParent is true.
            val buttons = AddDeleteBtnBinding.inflate(layoutInflater, findViewById(R.id.participant_layout), true)
            buttons.addUserToConversationButton.setOnClickListener {
                // The store is opened only to read the server-side thread id, and it is closed
                // once the intent extras are built.
                val thread = ThreadDataStore()
                thread.load(threadId)
                startActivity(Intent(this, AddContactInWhatsAppGroupActivity::class.java)
                    .putExtra("serverThreadId", thread.getServerThreadId()).putExtra("chatTitle", threadAddress()))
                thread.close()
            }
            buttons.leaveConversationButton.setOnClickListener { leaveConversation() }
            // Sends one removal request per ticked participant; with nothing ticked, nothing
            // happens.
            buttons.removeParticipantButton.setOnClickListener { adapter.ticked.forEach { removeParticipant(it) } }
        }
    }

    /** The participants are listed again on coming back, with those added meanwhile. */
    override fun onResume() {
        super.onResume()
        // Goes through setRecipients, which also clears the ticked set, so ticks do not survive
        // leaving and returning.
        adapter.setRecipients(if (threadId > 0) MessageHelper2.getRecipientsForThread(threadId) else ArrayList())
        updateCount()
    }

    override fun onDestroy() {
        // Cancelled before super so tasks still running stop with the activity.
        scope.cancel()
        super.onDestroy()
    }

    fun logTag(): String = TAG

    fun isLoading(): Boolean = loading

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    private fun updateCount() {
        // Shows the number of adapter rows, which is the participant count after any trimming.
        countView?.text = adapter.itemCount.toString()
    }

    /** The thread's address: the numbers of its participants. */
    private fun threadAddress(): String? = adapter.recipients.firstOrNull()?.getPhoneNumber()

    fun leaveConversation() {
        // Does nothing without a participant or without a current identity number.
        val address = threadAddress() ?: return
        val own = MyIDsApplication.currentIdentity?.number ?: return
        setLoading(true)
        scope.launch {
            LeaveConversationTask(address, own, this@ThreadDetailsActivity, adapter).run()
        }
    }

    /**
     * Reads the server thread id, fills the request from the current settings and identity, closes
     * the store, and only then launches the network task.
     */
    fun removeParticipant(contact: RecipientContact) {
        val thread = ThreadDataStore()
        thread.load(threadId)
        val request = RemoveUserRequest().also {
            it.accountId = MyIDsApplication.settings.userId
            // Null when there is no current identity; the request is still sent.
            it.number = MyIDsApplication.currentIdentity?.number
            it.conversationThreadId = thread.getServerThreadId()
            it.participant = contact.getPhoneNumber()
        }
        thread.close()
        setLoading(true)
        scope.launch {
            RemoveParticipantTask(request, this@ThreadDetailsActivity).run()
        }
    }

    /** The participants of the thread, one row each. */
    class RecipientAdapter(private val activity: ThreadDetailsActivity) :
        RecyclerView.Adapter<RecipientAdapter.Holder>() {

        /**
         * Displayed in this order and replaced wholesale by setRecipients.
         */
        val recipients = ArrayList<RecipientContact>()
        /**
         * Membership relies on RecipientContact's equals/hashCode. Cleared together with the list.
         */
        val ticked = HashSet<RecipientContact>()

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tvName)
            val number: TextView = view.findViewById(R.id.contactNumber)
            val remove: CheckBox? = view.findViewById(R.id.remove_participant_checkbox)
        }

        fun setRecipients(list: List<RecipientContact>) {
            recipients.clear()
            ticked.clear()
            recipients.addAll(list)
            notifyDataSetChanged()
        }

        /** After leaving, the participants the server still lists stay; without a list none stay. */
        fun handleLeaveResult(response: LeaveConversationResponse?) {
            val remaining = response?.participants
            // Keeps a contact only if some number in the response matches it per isSameNumber. For
            // example, with A and B listed and the server returning only B's number, just B stays
            // and the count shows 1. A null response, a null participant list or a missing helper
            // removes everyone.
            recipients.retainAll { contact -> remaining?.any { MessageHelper2.getInstance()?.isSameNumber(contact.getPhoneNumber(), it) == true } == true }
            notifyDataSetChanged()
            activity.setLoading(false)
            activity.updateCount()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.thread_adapter_details, parent, false))

        override fun getItemCount(): Int = recipients.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val contact = recipients[position]
            holder.name.text = contact.getDisplayName() ?: contact.getPhoneNumber()
            holder.number.text = contact.getPhoneNumber()
            // Reads the outer activity's private threadType, which a nested class may do.
            holder.remove?.visibility = if (MessageTypeHelper.isWhatsAppThread(activity.threadType)) View.VISIBLE else View.GONE
            // The listener is cleared first because a recycled holder still carries the previous
            // contact's listener, and setting isChecked would fire it and change that contact's
            // tick.
            holder.remove?.setOnCheckedChangeListener(null)
            holder.remove?.isChecked = contact in ticked
            holder.remove?.setOnCheckedChangeListener { _, checked ->
                if (checked) ticked.add(contact) else ticked.remove(contact)
            }
        }
    }

    companion object {
        private const val TAG = "ThreadDetailsActivity"
    }
}
