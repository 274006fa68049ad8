package com.sydera.myids.contacts.presentation.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import app.ui.binding.ContactViewBinding
import com.sydera.moviusgood.R
import com.sydera.myids.bems.BemsUtil
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import enums.ContactSource

/**
 * Screen 8 of AncillaryActivity: the details of the "ContactID" extra's contact of the current
 * line's source: its name, company, department and job title, and its numbers and email addresses.
 * Edit (shown for the line's app contacts only) opens the contact's edit screen (16), and
 * favourite stars or unstars the contact; the details are read again each time the screen shows.
 */
class ContactViewFragment : Fragment() {

    private lateinit var b: ContactViewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        b = ContactViewBinding.inflate(inflater, container, false)
        val contactId = requireArguments().getLong("ContactID")
        val appContacts = MyIDsApplication.contactSourceOf(MyIDsApplication.currentIdentityId) == ContactSource.Norrizo.value
        b.editButton.visibility = if (appContacts) View.VISIBLE else View.GONE
        b.editButton.setOnClickListener { ContactsUtil.startAddContactActivity(context, contactId, null) }
        b.favouriteButton.setOnClickListener {
            val contact = GenericContact.getCurrentUserContact()
            if (contact.moveToId(contactId)) {
                if (contact.isFavorite()) BemsUtil.deleteContactData(contact) else BemsUtil.markFavorite(contact)
            }
            contact.close()
            BemsUtil.markAllStarred(context)
            showContact()
        }
        return b.root
    }

    override fun onResume() {
        super.onResume()
        showContact()
    }

    /** Fills the views from the contact as it is stored now. */
    private fun showContact() {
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
                b.favouriteButton.setImageResource(if (contact.isFavorite()) R.drawable.remove_favorite else R.drawable.add_favorite)
            }
        } finally {
            contact.close()
        }
    }
}
