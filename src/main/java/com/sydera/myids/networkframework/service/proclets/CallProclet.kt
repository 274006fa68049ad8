/*
 * Packs a call request into an Intent, routes it through BackProcessorService, and places the call
 * on a background executor. startActionCallNumber registers a CallProclet for the make-call action
 * the first time it is needed and then starts the action. handle expects the three extras that
 * startActionCallNumber wrote. The key strings in both methods must match exactly, or handle reads
 * nulls and skips the call.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.algo.CallDataAlgorithm
import com.sydera.myids.networkframework.service.BackProcessorService
import logging2.Logger2

class CallProclet: Proclet() {
    companion object COMPANION {
        private val TAG = "ActionCallServiceNew"
        private val ACTION_MAKE_CALL = "com.sydera.myids.networkframework.service.action.makeCall"

        fun startActionCallNumber(
            ctx: Context?,
            id: String,
            farNum: String?,
            contactId: Long) {
            Logger2.debug(TAG, "startActionCallNumber($id,$farNum,$contactId)")

            val intent = Intent(ctx, BackProcessorService::class.java)
            intent.action = ACTION_MAKE_CALL
            intent.putExtra("com.sydera.myids.networkframework.service.extra.ID", id)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.FAR_NUM", farNum)
            intent.putExtra("com.sydera.myids.networkframework.service.extra.CONTACTID", contactId)

            // Registers only when no proclet is present for this action, so an instance already
            // registered is kept and repeated calls reuse it.
            if (BackProcessorService.hasProclet(ACTION_MAKE_CALL) == false)
                BackProcessorService.registerProclet(ACTION_MAKE_CALL, CallProclet())

            BackProcessorService.startAction(ctx, intent)
        }
    }

    override fun handle(extras: Bundle?) {
        Logger2.verbose(TAG, "ACTION_CALL")
        val id      = extras?.getString("com.sydera.myids.networkframework.service.extra.ID")
        val farNum  = extras?.getString("com.sydera.myids.networkframework.service.extra.FAR_NUM")
        // A missing key yields -1. Because of extras?., contactId is null only when the whole
        // Bundle is null.
        val contactId = extras?.getLong("com.sydera.myids.networkframework.service.extra.CONTACTID", -1)

        Logger2.debug(TAG, "calling callNumber($id, $farNum, $contactId);")
        // If the executor is null, the block never runs and no call is placed.
        MyIDsApplication.executor?.execute{
            // farNum may arrive null from startActionCallNumber, and in that case no call is made.
            if (id != null && farNum != null && contactId != null)
                CallDataAlgorithm.makeCall(id, farNum, contactId.toLong())
        }
    }
}
