/*
 * Supplies the mail library's Environment from the app-wide holder: availability comes from its
 * state, and getContext throws if no application context is set.
 */
package com.sydera.myids_vvm.util

import android.content.Context
import com.android.email.mail.Environment
import com.sydera.myids_vvm.app.AppContextHolder

/**
 * Mail environment backed by the application-wide context holder.
 */
class MailEnvironment : Environment {
    override fun isAvailable(): Boolean {
        return AppContextHolder.state().isAvailable()
    }

    override fun getContext(): Context {
        return AppContextHolder.appContext()!!
    }
}
