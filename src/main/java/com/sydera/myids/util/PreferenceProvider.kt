/*
 * Opens two private SharedPreferences files from the application context on first request and
 * caches them. The secure one lives in the companion and is shared by every instance, while the
 * plain one is cached separately in each instance.
 */
package com.sydera.myids.util

import android.content.Context
import android.content.SharedPreferences
import com.sydera.myids.coreapplication.MyIDsApplication

class PreferenceProvider {

    companion object {
        private const val PREFS_NAME = "com.sydera.myids.util.Preferences"
        private const val SECURE_PREFS_NAME = "com.sydera.myids.util.SecurePreferences"
        private var securePreferences: SharedPreferences? = null

        fun getSecurePreferences(): SharedPreferences? {
            // While the application context is not yet set, the cache stays null and the next call
            // tries again; the same holds for getPreferences.
            if (securePreferences == null) {
                var context = MyIDsApplication.context
                securePreferences = context?.getSharedPreferences(SECURE_PREFS_NAME, Context.MODE_PRIVATE)
            }
            return securePreferences
        }
    }

    private var preferences: SharedPreferences? = null

    fun getPreferences(): SharedPreferences? {
        if (preferences == null) {
            var context = MyIDsApplication.context
            preferences = context?.getSharedPreferences(
                PREFS_NAME, Context.MODE_PRIVATE
            )
        }
        return preferences
    }

}
