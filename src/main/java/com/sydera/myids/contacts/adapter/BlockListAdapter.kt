/*
 * Binds cursor rows carrying a phone number, display name, phone type and thumbnail URI to list
 * rows, and tracks a multi-select state. getView inflates each row, formats the number and label,
 * loads the thumbnail, shows the checkbox only in selection mode, and sends clicks on the row
 * layout to onRowClick. A click toggles the row's _ID in selectedIds and its position in
 * selectedPositions, then setItemSelected refreshes the list and the activity's options menu. The
 * two selections are kept apart, one keyed by cursor ID and one by list position.
 */
package com.sydera.myids.contacts.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.database.Cursor
import android.provider.BaseColumns
import android.text.TextUtils
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.model.Identity
import com.sydera.myids.util.ImageLoader

class BlockListAdapter(private val activity: Activity, private val layout: Int
    , cursor: Cursor?, from: Array<String>?, to: IntArray?, flags: Int,
                       selectionMode: Boolean, var identity: Identity) :
    SimpleCursorAdapter(activity, layout, cursor, from, to, flags) {
    val selectedPositions = SparseBooleanArray()

    private val selectedIds: ArrayList<Long> = ArrayList<Long>()

    var isSelectionMode: Boolean = false
        set(selectionMode){
            notifyDataSetChanged()
            field = selectionMode

        }

    init {
        isSelectionMode = selectionMode
    }

    //SimpleCursorAdapter#getView()
    @SuppressLint("Range")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // convertView is returned as is only when the cursor is null, closed or cannot reach the
        // position; otherwise a new row is always inflated and convertView is not reused.
        var rowView = convertView
        val cursor = getCursor()

        if (cursor != null && !cursor.isClosed &&  cursor.moveToPosition(position)) {
            val li = LayoutInflater.from(activity)
            rowView = li.inflate(layout, parent, false)

            rowView.tag = cursor.getInt(cursor.getColumnIndex("_id"))

            val tvName = rowView.findViewById<TextView>(R.id.tvName)
            val contactNumber = rowView.findViewById<TextView>(R.id.contactNumber)



            var pNumber = cursor.getString(cursor.getColumnIndex("phone_number"))

            // A number without a leading plus gets one, so 15551234 becomes +15551234; a null
            // number stays null.
            if (pNumber != null && !pNumber.startsWith("+")) {
                pNumber = "+$pNumber"
            }


            val displayName = cursor.getString(cursor.getColumnIndex("display_name"))

            val photoThumbUri =
                cursor.getString(cursor.getColumnIndex("photo_thumb_uri"))


            var pNumberLabel: String? = cursor.getString(cursor.getColumnIndex("phone_type"))

            // Without a display name the type label is dropped, because the number itself becomes
            // the title further down.
            if (TextUtils.isEmpty(displayName)) {
                pNumberLabel = ""
            }

            try{
                if (!TextUtils.isEmpty(pNumber)){

                    // With label Mobile and number +123 the subtitle reads "Mobile : +123"; with
                    // no label it is just "+123".
                    if (TextUtils.isEmpty(pNumberLabel)){
                        contactNumber.text = pNumber
                    }else{
                        contactNumber.text = "$pNumberLabel : $pNumber"
                    }

                    contactNumber.visibility = View.VISIBLE

                }else{
                    contactNumber.visibility = View.GONE
                }

            }catch (e: Exception){
                e.printStackTrace()
            }

            try{
                if (!TextUtils.isEmpty(displayName)){
                    tvName.text = displayName
                    tvName.visibility = View.VISIBLE
                }else{
                    // For a nameless row the number moves into the title and the subtitle is
                    // hidden, overriding the VISIBLE set above.
                    contactNumber.visibility = View.GONE
                    tvName.text = pNumber
                }
            }catch (e: Exception){
                e.printStackTrace()
            }

            val ivPicture = rowView.findViewById<ImageView>(R.id.ivPicture)

            // A thumbnail URI is passed only for named rows; unnamed rows pass null, with the
            // theme blue colour given in both cases.
            ImageLoader.Images.loadThumbnail(rowView.context, ivPicture
                ,if (!TextUtils.isEmpty(displayName)) photoThumbUri else null
                , activity.getColor(R.color.theme_color_blue))

            val checkbox = rowView.findViewById<CheckBox>(R.id.ivCheck)
            if (isSelectionMode) {
                checkbox.visibility = View.VISIBLE
            } else {
                checkbox.visibility = View.GONE
            }
            // SparseBooleanArray returns false for positions never put, so unselected rows show
            // unchecked.
            checkbox.isChecked = this.selectedPositions[position]

            val parentLayout = rowView.findViewById<LinearLayout>(R.id.parent_layout)

            // The listener captures this cursor and position; onRowClick moves the cursor again
            // before reading, since the shared cursor may point elsewhere by the time of the
            // click.
            parentLayout.setOnClickListener { v ->
                onRowClick(
                    cursor,
                    position,
                    this@BlockListAdapter,
                    v
                )
            }

        }



        return rowView
    }

    /**
     * Unchecked positions are deleted rather than stored as false, so this size equals the number
     * of checked rows.
     */
    val selectedCount: Int
        get() = this.selectedPositions.size()

    /**
     * Returns the live list rather than a copy, so callers see later toggles.
     */
    val selectedCursorIds: ArrayList<Long>
        get() = this.selectedIds

    /**
     * Add or remove Cursor ID of Contact to selected Contacts
     * @param rowId ID from a Contacts table CURSOR
     */
    fun toggleSelectedCursorId(rowId: Long) {
        val rowId_ = rowId
        // Negative IDs are ignored and never enter selectedCursorIds.
        if (rowId_ < 0) {
            return
        }
        // On an ArrayList of Long, remove with a Long argument removes the matching element, not
        // an index.
        if (this.selectedIds.contains(rowId_)) {
            this.selectedIds.remove(rowId_)
        } else {
            this.selectedIds.add(rowId_)
        }
    }

    /**
     * Add or remove a Contact to selected Contacts
     * @param position row selected
     * @param checked whether the row is selected
     */
    fun setItemSelected(position: Int, checked: Boolean) {
        if (checked) { //If item is checked
            this.selectedPositions.put(position, checked)
        } else {   //if item is unchecked
            this.selectedPositions.delete(position)
        }
        notifyDataSetChanged()
        activity.invalidateOptionsMenu()
    }

    /**
     * Toggle the selection state of a Contact.
     * @param position row to toggle
     */
    fun toggleItemSelected(position: Int) {
        val newValue = !this.selectedPositions[position]
        setItemSelected(position, newValue)
    }

    /**
     * Set cursor to current position, toggle the Cursor ID of the row, and toggle the
     * selected Contact.
     * @param cursor
     * @param position
     * @param adapter
     * @param view
     */
    private fun onRowClick(
        cursor: Cursor?,
        position: Int,
        adapter: BlockListAdapter,
        view: View?
    ) {
        // If the cursor cannot reach the position, only the position selection flips and
        // selectedIds is left unchanged, so the two selections can then differ.
        if (cursor != null && cursor.moveToPosition(position)) {
            val rowId = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID))
            adapter.toggleSelectedCursorId(rowId)
        }
        adapter.setItemSelected(
            position,
            !adapter.selectedPositions[position]
        )
    }


    companion object {
        private const val TAG = "BlockListModelAdapter"
    }
}
