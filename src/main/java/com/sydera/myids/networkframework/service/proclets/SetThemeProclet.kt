/*
 * Routes a theme change through BackProcessorService. launchSetTheme packs the theme name into an
 * Intent, registers a SetThemeProclet for the action if none exists yet, and then starts the
 * action. handle reads the same extra key back and passes the name to postNamedEvent.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sydera.myids.networkframework.service.BackProcessorService

class SetThemeProclet : Proclet() {

    /**
     * Passes the theme name from the extras on to the service.
     */
    override fun handle(extras: Bundle?) {
        // The !! throws NullPointerException when extras is null, and a missing NAME extra yields
        // a null name that is passed on unchanged.
        val name = extras!!.getString("com.sydera.myids.networkframework.service.extra.NAME")
        BackProcessorService.postNamedEvent(name)
    }

    companion object ThemeLauncher {
        private const val ACTION_SET_THEME =
            "com.sydera.myids.networkframework.service.action.startSetTheme"

        fun launchSetTheme(
            context: Context?,
            themeName: String?
        ) {
            val intent = Intent(context, BackProcessorService::class.java)
            intent.action = ACTION_SET_THEME
            // This key must match the one read in handle, or the name arrives as null.
            intent.putExtra("com.sydera.myids.networkframework.service.extra.NAME", themeName)

            // Register the handler for this action on first use
            if (!BackProcessorService.hasProclet(ACTION_SET_THEME)) {
                BackProcessorService.registerProclet(ACTION_SET_THEME,
                    SetThemeProclet()
                )
            }
            BackProcessorService.startAction(context, intent)
        }
    }
}
