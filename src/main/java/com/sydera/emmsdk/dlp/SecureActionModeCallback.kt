package com.sydera.emmsdk.dlp

import android.view.ActionMode
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import java.util.Arrays

/**
 * This mode has no UI of its own: getters return null and setters ignore their input, so only
 * `callback` carries behavior.
 */
class SecureActionModeCallback : ActionMode(){

    val callback = object : Callback {

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        // Called when the action mode is created; startActionMode() was called
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return true
        }

        // Called when the action mode is about to be exited and
        // destroyed
        override fun onDestroyActionMode(mode: ActionMode) {
        }

        // Called each time the action mode is shown. Always called after
        // onCreateActionMode, but may be called multiple times if the mode is
        // invalidated.
        override fun onPrepareActionMode(
            mode: ActionMode,
            menu: Menu
        ): Boolean {
            // When outbound protection is off, returning false tells the framework the menu was
            // not updated, so its items stay unchanged.
            if (!DLPPolicies.instance.isOutboundDlpEnabled()){
                return false
            }

            prepareActionMode(menu)
            return true
        }
    }

    /**
     * Keeps only copy, paste, cut and select-all, and removes every other item.
     */
    private fun prepareActionMode(menu: Menu) {
        //  Remove the unwanted modes from the action mode menu.
        val desiredOptions = Arrays.asList(
            android.R.id.copy,
            android.R.id.paste,
            android.R.id.cut,
            android.R.id.selectAll
        )
        // Ids are collected first and removed after the loop, because removing during the index
        // walk would shift positions and skip items.
        val itemsToRemove = arrayListOf<Int>()

        // For an empty menu the range 0..-1 is empty, so nothing is removed.
        for (item in 0..menu.size() - 1) {
            val menuItem = menu.getItem(item)

            if (!desiredOptions.contains(menuItem.itemId)){
                itemsToRemove.add(menuItem.itemId!!)
            }
        }

        for (itemId in itemsToRemove) {
            menu.removeItem(itemId)
        }
    }

    // Notifies the callback that the mode is destroyed, then finishes the mode.
    fun stopTextActionMode() {
        callback.onDestroyActionMode(this)
        finish()
    }

    override fun finish() {

    }

    override fun getCustomView(): View? {
        return null
    }

    override fun getMenu(): Menu? {
        return null
    }

    override fun getMenuInflater(): MenuInflater? {
        return null
    }

    override fun getSubtitle(): CharSequence? {
        return null
    }

    override fun getTitle(): CharSequence? {
        return null
    }

    override fun invalidate() {

    }

    override fun setCustomView(view: View) {

    }

    override fun setSubtitle(resId: Int) {

    }

    override fun setSubtitle(subtitle: CharSequence) {

    }

    override fun setTitle(resId: Int) {

    }

    override fun setTitle(title: CharSequence) {

    }
}
