/*
 * Backs a contact-import list in which rows come from a contacts cursor and the chosen contact IDs
 * are kept in selectedItems. getView paints each row's check icon from that set, while
 * toggleSelection, selectAll and clearSelection change it and report the new count to the handler.
 * Call updateAllIds before selectAll, because selectAll copies only what allIds holds.
 */
package com.sydera.myids.contacts.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.os.Handler
import android.os.Message
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.util.ImageLoader

/**
 * 导入通讯录 - 选择
 */

public class ImportSelectContactAdapter(
    private val context: Context,
    layout: Int,
    cursor: Cursor?,
    from: Array<String?>?,
    to: IntArray?,
    flags: Int,
    private val handler: Handler?
) : SimpleCursorAdapter(context, layout, cursor, from, to, flags) {

    /**
     * Holds contact _ID values; each getView call checks it to choose the selected or unselected
     * icon.
     */
    var selectedItems: HashSet<Int> = HashSet()
        get() = field
        set(value) {
            field = value
        }
    /**
     * Filled only through updateAllIds; selectAll copies it into selectedItems.
     */
    var allIds: HashSet<Int> = HashSet()
        set

    // 初始选中的个数
    val selectedCount: Int = selectedItems.size

    val hasSelection: Boolean
        get() = selectedItems.isNotEmpty()

    /**
     * Clears the all-selected flag too, then reports a count of 0.
     */
    fun clearSelection() {
        isAllSelected = false
        selectedItems.clear()
        notifySelectionChanged(selectedItems.size)
    }

    var isAllSelected = false

    fun isAllChecked(): Boolean = isAllSelected

    @SuppressLint("Range")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.fragment_select_native_contact_item, parent, false)
        val cursor: Cursor? = this.cursor
        // With no cursor, or a position the cursor cannot reach, the freshly inflated row is
        // returned with no data or check state.
        if (cursor != null && cursor.moveToPosition(position)) {
            val contractId: Int = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID))
            // The row's tag carries the contact ID that selectedItems is keyed by.
            view.tag = contractId
            view.findViewById<TextView>(R.id.tvName).text = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
            val ivPicture = view.findViewById<ImageView>(R.id.ivPicture)
            val photoUri: String? = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI))
            ImageLoader.Images.loadContactPhoto(view.context, ivPicture, photoUri, context.getColor(R.color.theme_color_blue))

            // 设置选中状态
            view.findViewById<ImageView>(R.id.ivCheck).setImageResource(if (selectedItems.contains(contractId)) R.drawable.contact_selected else R.drawable.contact_unselected)
        }

        return view
    }

    // 全选
    fun selectAll() {
        // Clearing first makes the selection exactly allIds, even if some earlier IDs are no
        // longer listed.
        selectedItems.clear()
        selectedItems.addAll(allIds)
        isAllSelected = true
        notifySelectionChanged(selectedItems.size)
    }

    // 更新列表ID
    fun updateAllIds(ids: HashSet<Int>?) {
        // A null argument leaves allIds empty, so a later selectAll selects nothing.
        allIds.clear()
        ids?.let { allIds.addAll(it) }
    }


    // 多选操作
    fun toggleSelection(id: Int) {
        // Holds the cursor's row count, not the earlier selection size; with 5 rows, selecting the
        // fifth ID gives 5 == 5, so isAllSelected becomes true.
        val old: Int = count
        if (!selectedItems.contains(id)) {
            selectedItems.add(id)
        } else {
            selectedItems.remove(id)
        }

        // 比对是否是全选
        isAllSelected = old == selectedItems.size

        // 通知选中匹配
        if (handler != null) {
            notifySelectionChanged(selectedItems.size)
        }
    }


    // 通知消息
    fun notifySelectionChanged(selectedCount: Int) {
        // arg1 is 301 and arg2 is the count.
        val msg = Message()
        msg.arg1 = 301
        msg.arg2 = selectedCount
        handler?.sendMessage(msg)
    }


    companion object {
        private const val TAG: String = "ImportSelectContactAdapter"
        private const val SELECTION_OPTION_CHECK: Boolean = false
        private const val SELECTION_OPTION_COLOR: Boolean = true
    }
}
