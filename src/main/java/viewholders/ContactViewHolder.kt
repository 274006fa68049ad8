package viewholders

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

/** A contact row of the contact lists: its root layout, the contact's id and the row's position. */
open class ContactViewHolder(val rootLayout: LinearLayout) : RecyclerView.ViewHolder(rootLayout) {
    var contactId: Int = 0

    var itemPosition: Int = RecyclerView.NO_POSITION

    fun setPosition(position: Int) {
        itemPosition = position
    }
}
