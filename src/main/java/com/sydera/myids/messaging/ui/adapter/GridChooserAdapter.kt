/*
 * Fills a grid chooser with GridItem entries, each drawn as a title and an icon. getView reuses a
 * recycled view when one is given, and dims and disables entries that are not enabled.
 */
package com.sydera.myids.messaging.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sydera.moviusgood.R
import com.sydera.myids.messaging.model.GridItem

class GridChooserAdapter(context: Context, courseModelArrayList: List<GridItem>) :
    ArrayAdapter<GridItem>(context, 0, courseModelArrayList) {


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var gridView = convertView

        // A view is inflated only when there is no recycled view to reuse.
        if (gridView == null) {
            gridView = LayoutInflater.from(context).inflate(R.layout.grid_chooser_layout, parent, false)
        }

        val contactItem = getItem(position)!!
        val textView = gridView!!.findViewById<TextView>(R.id.text)
        val imageView = gridView.findViewById<ImageView>(R.id.imageview)
        val darkOverlay = gridView.findViewById<LinearLayout>(R.id.grid_item)

        textView.text = contactItem.title
        imageView.setImageResource(contactItem.iconRes)

        // Both branches set alpha and isEnabled, because a recycled view may still hold the
        // previous item's dimmed state.
        if (contactItem.isEnabled) {
            darkOverlay.alpha = 1.0f
            darkOverlay.isEnabled = true
        } else {
            darkOverlay.alpha = 0.4f
            darkOverlay.isEnabled = false
        }
        return gridView
    }
}
