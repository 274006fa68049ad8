/*
 * Binds rows of a LocalDatabase model to RecyclerView contact items and shows a toast with the
 * company name of a tapped contact. The item count and the row to bind come from the model, while
 * each holder's contact id is read from the separate cursor field, which only swapCursor sets.
 * replaceModel goes through swapCursor and closes the model it displaces, whereas updateModel
 * swaps the model without touching the cursor. Both paths end in a full notifyDataSetChanged.
 */
package com.sydera.myids.contacts.adapter

import android.annotation.SuppressLint
import android.database.Cursor
import android.database.DataSetObserver
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.contacts.ContactCallback
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.networkframework.service.proclets.ProcletService
import viewholders.ContactViewHolder

/**
 * The cursor, rowIdColumn and dataValid fields change only in swapCursor and the observer, so a
 * model set through a constructor or updateModel leaves cursor null and holders without a contact
 * id.
 */
open class ContactListAdapter : RecyclerView.Adapter<ContactViewHolder> {
    private var cursor: Cursor? = null
    open var model: LocalDatabase? = null
    private var dataValid = false
    private var dataSetObserver: CursorDataObserver? = null
    private var rowIdColumn = 0
    private var layout: LinearLayout? = null
    private var eventCallback: ContactCallback? = null
    private val layoutResId = R.layout.recycler_item_layout
    protected var callback: ContactCallback? = null

    constructor(model: LocalDatabase?) {
        this.model = model
        this.callback = null
    }

    constructor(
        model: LocalDatabase?,
        callback: ContactCallback?
    ) {
        this.model = model
        this.callback = callback
        // Only this constructor initializes ProcletService; the single-argument one skips it.
        ProcletService.initialize()
    }

    /**
     * On a content change or invalidation, it records whether the data is usable and rebinds the
     * whole list instead of individual rows.
     */
    private inner class CursorDataObserver : DataSetObserver() {
        override fun onChanged() {
            super.onChanged()
            dataValid = true
            this@ContactListAdapter.notifyDataSetChanged()
        }

        override fun onInvalidated() {
            super.onInvalidated()
            dataValid = false
            this@ContactListAdapter.notifyDataSetChanged()
        }
    }

    private fun onItemClick(
        holder: ContactViewHolder,
        parent: ViewGroup,
        `v` : View
    ) {
        // The contact is closed before the toast is built, so the company name is copied out
        // first; if no contact matches the holder's id, the text stays "Unknown".
        val contact: GenericContact = GenericContact.getCurrentUserContact()
        val contactFound =
            contact.moveToId(holder.contactId.toLong())
        var companyName = "Unknown"
        if (contactFound) {
            companyName = contact.getCompanyName().toString()
        }
        contact.close()
        Toast.makeText(parent.context, "Clicked on item: $companyName", Toast.LENGTH_SHORT)
            .show()
    }

    override fun getItemCount(): Int {
        return if (model == null) 0 else model!!.count()
    }

    /**
     * The displaced model is closed here, so callers must not keep using it; when swapCursor
     * returns null, nothing is closed.
     */
    fun replaceModel(model: LocalDatabase) {
        val lcursor: LocalDatabase? = swapCursor(model)
        if (lcursor != null) {
            lcursor.close()
        }
    }

    @SuppressLint("Range")
    override fun onBindViewHolder(
        holder:
        ContactViewHolder, @SuppressLint("RecyclerView") position: Int
    ) {
        if (model != null) {
            // A failed move leaves the holder's previous position and contact id untouched.
            if (model!!.moveToPosition(position)) {
                holder.setPosition(position)
                if (cursor != null) {
                    // The id is read from the cursor's current row, not from the row the model was
                    // just moved to.
                    holder.contactId = cursor!!.getInt(cursor!!.getColumnIndex("_id"))
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ContactViewHolder {
        val v: View = LayoutInflater.from(parent.context)
            .inflate(layoutResId, parent, false)
        // The inflated root must be a LinearLayout or this cast throws; the field keeps only the
        // most recently inflated row.
        layout = v as LinearLayout
        val holder = ContactViewHolder(layout!!)
        // The listener captures the holder, so a tap reports whichever contact id was last bound
        // to that holder.
        layout!!.setOnClickListener { view -> onItemClick(holder, parent, view) }
        return holder
    }

    protected fun assignCallback(callback: ContactCallback?) {
        this.callback = callback
    }

    fun updateModel(model: LocalDatabase?) {
        this.model = model
        this.notifyDataSetChanged()
    }

    open fun setEventCallback(eventCallback: ContactCallback?) {
        this.eventCallback = eventCallback
    }

    fun swapCursor(newModel: LocalDatabase): LocalDatabase? {
        // Passing a model whose cursor is the one already held is a no-op that returns null and
        // sends no refresh.
        if (newModel.getCursor() === cursor) {
            return null
        }
        val oldCursor: Cursor? = cursor
        val oldModel = model
        if (oldCursor != null) {
            dataSetObserver?.let { oldCursor.unregisterDataSetObserver(it) }
        }
        cursor = newModel.getCursor()
        if (cursor != null) {
            // The previous model is replaced only when the new cursor is non-null. With a null
            // cursor the old model stays in place.
            this.model = newModel
            dataSetObserver?.let { cursor!!.registerDataSetObserver(it) }
            // Throws if the new cursor has no _id column, after cursor and model have already been
            // switched.
            rowIdColumn = cursor!!.getColumnIndexOrThrow("_id")
            dataValid = true
        } else {
            rowIdColumn = -1
            dataValid = false
        }
        // notify the observers about the new cursor or the lack of a data set
        notifyDataSetChanged()
        // Returns the model it replaced, for the caller to close; null when the new model brought
        // no cursor and the previous one stays in place.
        return if (cursor != null && oldModel !== newModel) oldModel else null
    }
}
