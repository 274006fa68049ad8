package app.contacts

import android.view.View
import com.sydera.myids.localdb.LocalDatabase

/**
 * Click on a contact row: the row view, its adapter position, the contact's model positioned on
 * it and the view that was clicked inside the row.
 */
interface ContactCallback {
    fun onEvent(rowView: View, position: Int, model: LocalDatabase?, clicked: View)
}
