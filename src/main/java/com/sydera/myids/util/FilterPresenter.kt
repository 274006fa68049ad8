/*
 * Passes the filter text, which may be null, to the contact source manager for the activity
 * currently shown; nothing happens if there is no current activity or no manager.
 */
package com.sydera.myids.util

import android.content.Context
import com.sydera.myids.coreapplication.MyIDsApplication
import javax.inject.Inject

class FilterPresenter @Inject constructor(appContext: Context, app: MyIDsApplication) {


    fun applyFilter(filterText: String?) {
        val item = MyIDsApplication.currentActivity
        if (item != null) {
            AppSettings.getContactSourceManager()?.filter(item, filterText)
        }
    }
}
