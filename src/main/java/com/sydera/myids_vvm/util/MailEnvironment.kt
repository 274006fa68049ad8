package com.sydera.myids_vvm.util

import android.content.Context
import com.android.email.mail.k
import com.sydera.myids_vvm.app.AppContextHolder

/**
 * Mail environment backed by the application-wide context holder.
 */
class MailEnvironment : k {
    override fun b(): Boolean {
        // Follows the current state of the shared context holder.
        return AppContextHolder.state().isAvailable()
    }

    override fun d(): Context {
        // Throws NullPointerException if no application context is held yet.
        return AppContextHolder.appContext()!!
    }
}
