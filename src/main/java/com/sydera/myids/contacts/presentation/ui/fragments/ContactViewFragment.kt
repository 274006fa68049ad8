package com.sydera.myids.contacts.presentation.ui.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.Fragment
import app.ui.binding.ContactViewBinding
import app.ui.binding.CustomContactViewEmailBinding
import app.ui.binding.CustomContactViewPhoneBinding
import com.sydera.moviusgood.R
import com.sydera.myids.bems.BemsUtil
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.AppSettings
import enums.ContactSource

/**
 * Screen 8 of AncillaryActivity: the details of the "ContactID" extra's contact of the current
 * line's source: its name, company, department and job title, and its numbers and email addresses.
 * Edit (shown for the line's app contacts only) opens the contact's edit screen (16), and
 * favourite stars or unstars the contact; the details are read again each time the screen shows.
 * A number's row calls or texts it, and an e-mail's row e-mails it.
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
                val phones = contact.getAllPhoneData()
                val emails = contact.getAllEmailData()
                val details = phones.map { it.getPhoneNumber() } + emails.map { it.getDisplayName() }
                val types = phones.map { it.getPhoneType() } + emails.map { it.getEmailType() }
                b.contactDetailsList.adapter = DetailsAdapter(requireContext(), details, types, phones.size)
                b.favouriteButton.setImageResource(if (contact.isFavorite()) R.drawable.remove_favorite else R.drawable.add_favorite)
            }
        } finally {
            contact.close()
        }
    }

    /** The list's rows: a number row for each of the first [phones] values, then an e-mail row for each other; [types] are their stored types. */
    private class DetailsAdapter(context: Context, values: List<String?>, private val types: List<String?>, private val phones: Int) :
        ArrayAdapter<String?>(context, 0, values) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val value = getItem(position)
            val type = types[position]?.toIntOrNull() ?: -1
            if (position >= phones) {
                val row = CustomContactViewEmailBinding.inflate(LayoutInflater.from(context), parent, false)
                row.tvCompoundMail.text = value
                row.tvEmaiType.text = ContactsUtil.getEmailTypeLabel(context, type)
                row.ivIcon.setOnClickListener { AppSettings.getInstance().composeEmail(context, value) }
                return row.root
            }
            val row = CustomContactViewPhoneBinding.inflate(LayoutInflater.from(context), parent, false)
            row.compoundPhoneName.text = value
            row.phoneType.text = ContactsUtil.getPhoneTypeLabel(context, type)
            row.callListIcon.setOnClickListener { ContactsUtil.startCall(context, value) }
            row.messageIcon.setOnClickListener { ContactsUtil.startMessage(context, value!!) }
            return row.root
        }
    }
}
