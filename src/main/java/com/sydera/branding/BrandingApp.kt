package com.sydera.branding

import android.content.Context
import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * What the branding assets are read with: the app context and the branding colors of the
 * session's config ("actionBarColor", "dialerColor": a theme name or a hex color).
 */
object BrandingApp {
    val holder = Holder()

    class Holder {
        val context: Context?
            get() = MyIDsApplication.context

        val config: Config?
            get() = MyIDsApplication.userSession?.userProfile?.let {
                Config(it.getConfigValue("actionBarColor"), it.getConfigValue("dialerColor"))
            }
    }

    class Config(val actionBarColor: String?, val dialerColor: String?)
}
