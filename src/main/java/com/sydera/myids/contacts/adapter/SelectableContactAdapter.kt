/*
 * Backs a selectable contact list from a phone-data cursor, tracking picked rows by their _ID in a
 * set. bindView fills in the name, photo and check icon for each row, and falls back to a contact
 * lookup when the display name is blank. selectAll, toggleSelection and clearSelection update the
 * set and the allSelected flag, and each one posts the new count to the supplied Handler.
 */
package com.sydera.myids.contacts.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.os.Message
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.util.ImageLoader
import logging2.Logger2

class SelectableContactAdapter(
    context: Context?,
    layout: Int,
    cursor: Cursor?,
    from: Array<String?>?,
    to: IntArray?,
    flags: Int,
    mHandler: Handler
) : SimpleCursorAdapter(context, layout, cursor, from, to, flags) {
    private val tag= "DeleteContactAdapter"
    var selectedItems = HashSet<Long>()
    private var allSelected: Boolean = false
    private val handler = mHandler
    /**
     * For a blank name it tries the contact's primary display name and then the No_name_contact
     * string; if the lookup throws, the error is logged and the original blank name is returned.
     */
    private fun getDisplayName(id: Long,
                                displayName: String?,
                                ctx: Context): String? {
        /*
         * Prepare the name used to represent the entry. It's a complex assignment if displayName is null/empty.
         */
        var localizedName: String? = displayName
        if (TextUtils.isEmpty(displayName)) {
            var contact: GenericContact? = null
            try {
                contact = GenericContact.getCurrentUserContact()
                if (contact.moveToId(id)) {
                    localizedName = ContactsUtil.getPrimaryDisplayName(contact)
                }
                if (TextUtils.isEmpty(localizedName)) localizedName =
                    ctx.getString(R.string.No_name_contact)
            } catch (e: java.lang.Exception) {
                Logger2.error(tag, "getDisplayName() - exception: " + e.message)
            } finally {
                if (contact != null) contact.close()
            }
        }
        return localizedName
    }

    fun isAllSelected():Boolean{
        return allSelected
    }

    fun clearSelection(){
        allSelected=false
        selectedItems.clear()
        sendSelectionCount(selectedItems.size)
    }

    @SuppressLint("Range")
    override fun bindView(view: View, ctx: Context, cursor: Cursor) {

        val id= cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
        val pic= view.findViewById<ImageView>(R.id.ivPicture)
        val name=view.findViewById<TextView>(R.id.tvName)
        // Storing the row id as the view tag lets click handling recover which contact the row
        // shows.
        view.tag=id
        val nameValue = getDisplayName(
            id,
            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)),
            view.context
        )

        name.text=nameValue

        val pict_uri=cursor.getString(cursor.getColumnIndex(
            ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
        ))

        ImageLoader.Images.loadImage(view.context,pic,pict_uri,view.context.getColor(R.color.theme_color_blue))

        val checkIcon=view.findViewById<ImageView>(R.id.ivCheck)
        // The icon is reset on every bind because list views reuse row views, so a stale check
        // mark would otherwise carry over.
        checkIcon.setImageResource(
            if(selectedItems.contains(id)) R.drawable.ic_check_selected_n else R.drawable.ic_check_unselected_n
        )
    }

    /**
     * @return the allSelected
     */
    fun isAllSelectedState(): Boolean{
        return allSelected
    }

    /**
     * Select all contacts.
     */
    @SuppressLint("Range")
    fun selectAll() {
        selectedItems.clear()

        // keep current position
        val currentCursor = cursor!!
        val curPos = currentCursor.getPosition()
        if (currentCursor.moveToFirst()) {
            do {
                val id =
                    currentCursor.getLong(currentCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                selectedItems.add(id)
            } while (currentCursor.moveToNext())

            // move to original position
            getCursor().moveToPosition(curPos)
        }
        // This is set even for an empty cursor, which leaves allSelected true with a count of 0.
        allSelected = true
        sendSelectionCount(selectedItems.size)
    }

    /**
     * Set allSelected flag.
     */
    fun setAllSelected(allSelected: Boolean) {
        // Only the flag changes; the selected ids are left as they are and no count message is
        // sent.
        this.allSelected = allSelected
    }

    /**
     * Toggle selection of the particular item.
     * @param itemId
     */
    fun toggleSelection(itemId: Long) {
        val cntItems = getCursor().count
        if (!selectedItems.contains(itemId)) {
            // select item
            selectedItems.add(itemId)
        } else {
            // deselect item
            selectedItems.remove(itemId)
        }
        // Worked example: with 5 rows and 4 selected, toggling the fifth makes 5 == 5, so
        // allSelected becomes true; toggling any row off again makes it false.
        allSelected = cntItems == selectedItems.size
        sendSelectionCount(selectedItems.size)
    }

    /**
     * Callback indicating how many items are selected.
     */
    fun sendSelectionCount(selCount: Int) {
        // The receiver gets arg1 = 100 with the selection count in arg2.
        val msg = Message()
        msg.arg1 = 100
        msg.arg2 = selCount
        handler.sendMessage(msg)
    }

    companion object {
        private const val SELECTION_OPTION_CHECK = false
        private const val SELECTION_OPTION_COLOR = true
    }
}
