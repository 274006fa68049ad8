package com.sydera.myids.contacts.presentation.ui.fragments

import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import androidx.core.view.children
import androidx.fragment.app.Fragment
import app.ui.binding.ContactEditBinding
import app.ui.binding.ContactEditItemBinding
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.model.ContactDataRow
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.util.ContactSyncUtils

/**
 * Screen 16 of AncillaryActivity: the form of a contact of the current line's own contacts, a new
 * one ("ContactID" -1) or the "ContactID" extra's one with its fields filled in: name parts,
 * company, department, job title and a row per number, e-mail and address with its type (the
 * ContactsContract TYPE_* value, which is the position in the type list). "NewPhoneNumber" comes in
 * a phone row. The bar's Save stores the form and closes the screen; a form with no name and no
 * number stores nothing.
 */
class ContactEditFragment : Fragment() {
    private var binding: ContactEditBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        val b = ContactEditBinding.inflate(inflater, container, false)
        binding = b
        b.addPhoneButton.setOnClickListener { addRow(Phone.CONTENT_ITEM_TYPE) }
        b.addEmailButton.setOnClickListener { addRow(Email.CONTENT_ITEM_TYPE) }
        b.addMailAddressButton.setOnClickListener { addRow(StructuredPostal.CONTENT_ITEM_TYPE) }
        val contact = Contact()
        if (contact.load(requireArguments().getLong("ContactID", -1))) {
            b.etCompanyName.setText(contact.label)
            b.etDepartment.setText(contact.searchText)
            b.etJobTitle.setText(contact.title)
            for (row in contact.getContactDataList()) {
                if (row.getMimetype() == StructuredName.CONTENT_ITEM_TYPE) {
                    b.etFirstName.setText(row.getData2Text())
                    b.etMiddleName.setText(row.getData5Text())
                    b.etLastName.setText(row.getData3Text())
                } else if (row.getMimetype() in KINDS) {
                    addRow(row.getMimetype()!!, row.getData1Text(), row.getData2Text())
                }
            }
        }
        contact.close()
        requireArguments().getString("NewPhoneNumber")?.let { addRow(Phone.CONTENT_ITEM_TYPE, it) }
        return b.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Adds a row of the kind ([mimetype]) with the value and the stored type (else the kind's default); its delete icon takes it away. */
    private fun addRow(mimetype: String, value: String? = null, type: String? = null) {
        val b = binding ?: return
        val (container, types, default) = kind(b, mimetype)
        val row = ContactEditItemBinding.inflate(layoutInflater, container, true)
        val (part, field, spinner) = fields(row, mimetype)
        for (p in listOf(row.phoneLayout, row.emailLayout, row.addressFieldLayout)) p.visibility = if (p == part) View.VISIBLE else View.GONE
        val names = resources.getStringArray(types)
        spinner.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, names)
        spinner.setSelection(type?.toIntOrNull()?.takeIf { it in names.indices } ?: default)
        field.setText(value)
        row.delete.setOnClickListener { container.removeView(row.root) }
    }

    /** The kind's container, type list and default type. */
    private fun kind(b: ContactEditBinding, mimetype: String) = when (mimetype) {
        Phone.CONTENT_ITEM_TYPE -> Triple(b.llCustomViewContainer, R.array.phone_custom_phone_type, Phone.TYPE_MOBILE)
        Email.CONTENT_ITEM_TYPE -> Triple(b.llEmailContainer, R.array.custom_email_type, Email.TYPE_HOME)
        else -> Triple(b.llMailAddressContainer, R.array.custom_address_type, StructuredPostal.TYPE_HOME)
    }

    /** A row's part, value and type for the kind. */
    private fun fields(row: ContactEditItemBinding, mimetype: String) = when (mimetype) {
        Phone.CONTENT_ITEM_TYPE -> Triple(row.phoneLayout, row.phone, row.phoneType)
        Email.CONTENT_ITEM_TYPE -> Triple(row.emailLayout, row.email, row.emailType)
        else -> Triple(row.addressFieldLayout, row.address, row.addressType)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.contact_edit_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.menu_save_contact) return super.onOptionsItemSelected(item)
        binding?.let { save(it) }
        requireActivity().finish()
        return true
    }

    /**
     * Stores the form in the line's own contacts: a new contact, or the shown one with its name,
     * number, e-mail and address rows replaced. The display name is the name parts, else the first
     * number; with neither nothing is stored.
     */
    private fun save(b: ContactEditBinding) {
        val names = listOf(b.etFirstName, b.etMiddleName, b.etLastName).map { text(it) }
        // (mimetype, value, type) of each row with a value
        val rows = KINDS.flatMap { mimetype ->
            kind(b, mimetype).first.children.map { fields(ContactEditItemBinding.bind(it), mimetype) }
                .map { (_, field, type) -> Triple(mimetype, text(field), type.selectedItemPosition) }
                .filter { it.second.isNotEmpty() }.toList()
        }
        val numbers = rows.filter { it.first == Phone.CONTENT_ITEM_TYPE }.map { it.second }
        val name = names.filter { it.isNotEmpty() }.joinToString(" ").ifEmpty { numbers.firstOrNull() } ?: return
        val contact = Contact()
        try {
            val shown = requireArguments().getLong("ContactID", -1)
            val existing = contact.load(shown)
            if (!existing) {
                contact.setIdentity(MyIDsApplication.currentIdentityId)
                contact.setHasPhone(true)
                contact.setState(1)
            }
            contact.setDisplayName(name)
            contact.setHasPhoneNumber(numbers.isNotEmpty())
            contact.setCompanyName(text(b.etCompanyName).ifEmpty { null })
            contact.setFolderName(text(b.etDepartment).ifEmpty { null }) // department
            contact.setDepartment(text(b.etJobTitle).ifEmpty { null }) // job_title
            val id = if (existing) shown.also { contact.save(it) } else if (contact.save()) contact.lastInsertedRowId() else return
            ContactDataRow().deleteWhere("contact_id=? AND mimetype IN (?,?,?,?)", arrayOf(id.toString(), StructuredName.CONTENT_ITEM_TYPE) + KINDS)
            ContactSyncUtils.saveContactName(id, name, names[0], names[1], names[2])
            for ((mimetype, value, type) in rows) {
                val row = ContactDataRow()
                row.setContactId(id)
                row.setMimetype(mimetype)
                row.setData1(value)
                row.setData2(type.toString())
                if (mimetype == Phone.CONTENT_ITEM_TYPE) row.setData4(DataCallUtils.formatPhoneNumber(value))
                row.save()
            }
        } finally {
            contact.close()
        }
    }

    private fun text(field: EditText) = field.text.toString().trim()

    companion object {
        /** The kinds of rows the form has. */
        private val KINDS = arrayOf(Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE, StructuredPostal.CONTENT_ITEM_TYPE)
    }
}
