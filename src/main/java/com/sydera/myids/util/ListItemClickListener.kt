/*
 * Forwards every list item click to AppUtils.onListItemClick, along with the button, model,
 * layout, list and two holders fixed at construction.
 */
package com.sydera.myids.util

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import com.sydera.myids.model.ProfileDetails
import kotlin.jvm.internal.Ref

/**
 * The Ref.ObjectRef holders are shared mutable boxes, so an element stored in them is seen by
 * every holder of the same box.
 */
class ListItemClickListener(
    val button: Button,
    val adapterModel: ProfileDetails,
    val layout: LinearLayout,
    val listView: ListView,
    val primaryHolder: Ref.ObjectRef<ProfileDetails>,
    val secondaryHolder: Ref.ObjectRef<ProfileDetails>
) : OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        AppUtils.onListItemClick(
            button,
            adapterModel,
            layout,
            listView,
            primaryHolder,
            secondaryHolder,
            parent,
            view,
            position,
            id
        )
    }
}
