package com.sydera.myids.contacts.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import app.ui.binding.PopupPickNumberBinding
import com.sydera.myids.contacts.model.ContactInfo

/**
 * Pop-up list anchored on a contact row that lets the user pick one of the contact's numbers
 * (number above, label below); the item click listener gets the picked ContactInfo through
 * parent.getItemAtPosition(position).
 */
class ContactPopup(private val context: Context) {

    private val popup = ListPopupWindow(context)

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener) {
        popup.setOnItemClickListener(listener)
    }

    fun show(anchor: View, phones: List<ContactInfo>) {
        popup.setAdapter(object : ArrayAdapter<ContactInfo>(context, 0, phones) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val binding = if (convertView == null)
                    PopupPickNumberBinding.inflate(LayoutInflater.from(context), parent, false)
                else PopupPickNumberBinding.bind(convertView)
                val info = getItem(position)
                binding.number.text = info?.phoneNumber
                binding.type.text = info?.label
                return binding.root
            }
        })
        popup.anchorView = anchor
        popup.isModal = true
        popup.show()
    }

    fun dismiss() {
        popup.dismiss()
    }
}
