/*
 * A single-choice list setting whose rows are the keys of itemMap, kept in the map's insertion
 * order. setValue records the chosen key and rebuilds the adapter so that row is checked. Tapping
 * a row looks up that key's value in itemMap and reports the key, the value and controlId to the
 * activity's onListItemSelected.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem
import logging2.Logger2

class SettingListView : SettingControl {
    private val itemMap: LinkedHashMap<String, String>
    private val itemList: ArrayList<String>
    private var listView: ListView? = null
    private var selectedItem: String? = null
    lateinit var viewCache: MutableMap<Int, View>

    override fun clearViews() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            view?.let { viewCache[id] = it }
        }
        return view
    }

    constructor(context: Context, item: SettingItem?, itemMap: LinkedHashMap<String, String>) : super(context, item!!, R.layout.setting_listview) {
        this.itemMap = itemMap
        itemList = ArrayList()
        // Row positions match the map's iteration order, so keys A, B, C become rows 0, 1, 2.
        for ((key) in itemMap) {
            itemList.add(key)
        }
        bindViews(context)
        viewCache = mutableMapOf()
    }

    private fun bindListView() {
        // A new adapter is built on every setValue, and it needs mSettingActivity to be non-null.
        val adapter = ArrayAdapter<String>(mSettingActivity!!, android.R.layout.simple_list_item_single_choice, itemList)
        listView?.adapter = adapter
        listView?.choiceMode = ListView.CHOICE_MODE_SINGLE
        if (!android.text.TextUtils.isEmpty(selectedItem)) {
            // The position comes from matching the stored key against the row texts; for example,
            // selecting "B" among A, B, C gives 1.
            val position = adapter.getPosition(selectedItem)
            listView?.setSelection(position)
            listView?.setItemChecked(position, true)
        } else {
            // With no selection, the first row is checked.
            listView?.setSelection(0)
            listView?.setItemChecked(0, true)
        }
        listView?.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> onItemClicked(parent, view, position, id) }
    }

    private fun onItemClicked(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The cast holds because the adapter's items are the key strings.
        val item = listView?.getItemAtPosition(position) as String
        Logger2.log(logTag, "Item selected: $item")
        if (!android.text.TextUtils.isEmpty(item)) {
            // The key came from itemList, so it maps back to its own itemMap entry.
            val value = itemMap[item]
            mSettingActivity!!.onListItemSelected(controlId, item, value)
        }
    }

    protected override fun isSelectable(): Boolean {
        return true
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        listView = findViewById(R.id.setting_item_listview)
    }

    override fun setValue(value: String?) {
        super.setValue(value)
        // value is treated as a key, not a map value; when value is empty, itemMap must hold at
        // least one entry for itemList[0] to exist.
        selectedItem = if (android.text.TextUtils.isEmpty(value)) itemList[0] else value
        bindListView()
    }

    companion object {
        private const val logTag = "SettingListView"
    }
}
