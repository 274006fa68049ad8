/*
 * Maps relationship numbers through Calls as a background action routed by BackProcessorService.
 * startSyncGuests builds an Intent that carries only the action, registers this proclet on first
 * use and starts it. handle queues runSyncGuests on the application executor.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Intent
import android.os.Bundle
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.model.Calls
import com.sydera.myids.networkframework.service.BackProcessorService
import logging2.Logger2

class SyncGuestsProclet : Proclet() {

    companion object Launcher {
        private val TAG = "SyncGuestsService"
        private const val ACTION_SYNC_GUESTS = "com.sydera.myids.networkframework.service.action.syncGuests"

        /**
         * The Runnable is run immediately on the calling thread, so this call blocks until
         * mapRelationshipNumbers finishes.
         */
        private fun runSyncGuests() =
            Runnable {
                Calls().apply {
                    Logger2.log(TAG, "mapRelationshipNumbers")
                    mapRelationshipNumbers()
                }
            }
            .run()
        @JvmStatic
        fun startSyncGuests() {
            Logger2.log(TAG, "startActionSyncGuests")
            val context = MyIDsApplication.context
            Intent(context, BackProcessorService::class.java).apply {
                action = com.sydera.myids.networkframework.service.proclets.SyncGuestsProclet.Launcher.ACTION_SYNC_GUESTS
            }
            .also {
                // The proclet is registered only when none exists for this action, and before
                // startAction, so the Intent finds a handler.
                with (BackProcessorService) { hasProclet(ACTION_SYNC_GUESTS) }
                    .takeIf { it == false } ?.apply {
                    BackProcessorService.registerProclet(ACTION_SYNC_GUESTS, SyncGuestsProclet())
                }
                BackProcessorService.startAction(context, it)
            }
        }
    }

    /**
     * Nothing runs if the application executor is null.
     */
    private fun syncGuestsAsync() { { runSyncGuests() }
        .also { MyIDsApplication.executor?.execute(it) }
    }

    override fun handle(params : Bundle?) { syncGuestsAsync() }
}
