package com.sydera.myids.onboarding

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.util.AppUtils2

/**
 * Whether an onboarding step is waiting for the server, and the notice of a step that failed,
 * shown on the screen in front.
 */
class AppController {

    @Volatile
    var loading: Boolean = false
        private set

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun showError(message: String) {
        loading = false
        MyIDsApplication.currentActivity?.let { AppUtils2.showDialog(it, message) }
    }
}
