/*
 * Lists the organisation's users and adds the tapped one to a WhatsApp conversation. onCreate
 * builds an org-users request from the current identity, settings and profile, then runs
 * FetchOrgUsersCoroutine on an IO scope. handleOrgUsers replaces `users` and refreshes the list. A
 * tap builds AddParticipantsParams from the intent extras and that account, then launches
 * AddParticipantsCoroutine. The scope is cancelled in onDestroy, so requests still running stop
 * with the activity.
 */
package com.sydera.myids.messaging.ui.whatsapp

import addparticipants.AddParticipantsParams
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import orgusers.Account
import orgusers.AccountsResponse
import orgusers.OrgUsersListRequest

/**
 * Adds users of the organisation to a WhatsApp conversation (extras "serverThreadId",
 * "chatTitle"): lists the organisation's users and adds the one tapped.
 */
class AddContactInWhatsAppGroupActivity : AppCompatActivity() {

    val logTag: String = "AddContactInWhatsAppGroupActivity"

    /**
     * Returns the activity itself as the Context.
     */
    val toastContext: Context
        get() = this

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    /**
     * The backing list for UserAdapter. It starts empty, so the list shows nothing until
     * handleOrgUsers fills it.
     */
    private val users = ArrayList<Account>()
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_org_contact_fragment)
        list = findViewById(R.id.org_user_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = UserAdapter()
        val identity = MyIDsApplication.currentIdentity
        // With no current identity, the number and SIP password are passed as null.
        val request = OrgUsersListRequest(identity?.number, MyIDsApplication.settings.token, identity?.sipPassword)
        // The organisation id comes from the profile's "organizationId" config value and is null
        // without a session or profile.
        request.orgId = MyIDsApplication.userSession?.userProfile?.getConfigValue("organizationId")
        scope.launch {
            // Runs on Dispatchers.IO, and the coroutine object is called through its invoke
            // operator.
            FetchOrgUsersCoroutine(request, this@AddContactInWhatsAppGroupActivity)()
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    fun handleOrgUsers(response: AccountsResponse) {
        users.clear()
        // A null account list clears the rows rather than keeping the old ones.
        users.addAll(response.accounts ?: emptyList())
        list.adapter?.notifyDataSetChanged()
    }

    private fun addParticipant(account: Account) {
        val params = AddParticipantsParams().also {
            // Extras are read at tap time and are null if the caller did not set them.
            it.chatId = intent.getStringExtra("serverThreadId")
            it.chatTitle = intent.getStringExtra("chatTitle")
            it.token = MyIDsApplication.settings.token
            it.orgId = MyIDsApplication.userSession?.userProfile?.getConfigValue("organizationId")
            it.phoneNumber = account.number
            it.userEmail = account.email
            it.isAdmin = false
            // Epoch milliseconds at the moment of the tap.
            it.timestamp = System.currentTimeMillis()
        }
        scope.launch {
            // Each tap launches its own request, so tapping the same user twice sends two
            // requests.
            AddParticipantsCoroutine(params, this@AddContactInWhatsAppGroupActivity)()
        }
    }

    private inner class UserAdapter : RecyclerView.Adapter<UserAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.tvName)
            val number: TextView = view.findViewById(R.id.contactNumber)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.add_orguser_adapter_details, parent, false))

        override fun getItemCount(): Int = users.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val account = users[position]
            // Joins whichever names are non-null: "Ann" with a null last name gives "Ann", and two
            // nulls give an empty string.
            holder.name.text = listOfNotNull(account.firstName, account.lastName).joinToString(" ")
            holder.number.text = account.number
            holder.itemView.setOnClickListener { addParticipant(account) }
        }
    }
}
