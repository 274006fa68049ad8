package com.sydera.myids.contacts.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import app.ui.binding.ContactViewBinding
import com.sydera.myids.contacts.model.GenericContact

/**
 * Screen 8 of AncillaryActivity: the details of the "ContactID" extra's contact of the current
 * line's source: its name, company, department and job title, and its numbers and email addresses.
 */
class ContactViewFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ContactViewBinding.inflate(inflater, container, false)
        val contact = GenericContact.getCurrentUserContact()
        try {
            val row = contact.getContactSnapshot()
            if (row != null && contact.moveToId(requireArguments().getLong("ContactID"))) {
                b.nameText.text = row.getDisplayName()
                b.companyNameText.text = row.label
                b.departmentText.text = row.searchText
                b.jobTitleText.text = row.title
                val details = contact.getAllPhoneData2().map { it.getPhoneNumber() } + contact.getAllEmailData().map { it.getDisplayName() }
                b.contactDetailsList.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, details)
            }
        } finally {
            contact.close()
        }
        return b.root
    }
}
