/*
 * Lists support phone numbers in a RecyclerView placed in the settings layout's control_layout.
 * The list is filled once in onCreate from the profile's "supportPhone" config value and is never
 * refreshed, so it has zero or one row.
 */
package com.sydera.myids.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CustomerSupportBinding
import app.ui.binding.PhoneListAdapterBinding
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * Contact support (Help): the support numbers, that is the organisation's support phone its
 * branding gave (empty when it gave none).
 */
class CustomerCareSettingActivity : SettingActivity() {

    override val TAG: String = "CustomerCareSettingActivity"

    /**
     * Read directly by the adapter; it is filled before the adapter is attached, so no change
     * notification is needed.
     */
    private val phones = ArrayList<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing session, profile or value, or an empty value, adds no row.
        MyIDsApplication.userSession?.userProfile?.getConfigValue("supportPhone")?.takeIf { it.isNotEmpty() }?.let { phones.add(it) }
        // Attaches to control_layout, which must exist once super.onCreate has run.
        val support = CustomerSupportBinding.inflate(layoutInflater, findViewById(R.id.control_layout), true)
        support.phoneRecyclerView.layoutManager = LinearLayoutManager(this)
        support.phoneRecyclerView.adapter = Rows()
    }

    private inner class Rows : RecyclerView.Adapter<Rows.Holder>() {
        inner class Holder(val row: PhoneListAdapterBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(PhoneListAdapterBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = phones.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Each row shows the number only.
            holder.row.numberEmailText.text = phones[position]
        }
    }
}
