package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.model.RelationshipRecord
import com.sydera.myids.networkframework.service.BackProcessorService
import logging2.Logger2
import java.util.concurrent.Future

/**************************************************************************************
 * Class definition.
 **************************************************************************************/
class CheckRelationRangeProclet : Proclet() {
    /**************************************************************************************
     * Constants.
     **************************************************************************************/
    companion object {
        private val TAG = "CheckRelationRange"
        private val ACTION_CHECK_RELATION_RANGE = "com.sydera.myids.networkframework.service.action.CheckRelationRange"

        /** The check submitted last, while it may still be waiting or running. */
        @Volatile
        private var pending: Future<*>? = null

        /** Cancels the outstanding check, if any (the relationship model has changed). */
        fun reset() {
            pending?.cancel(true)
            pending = null
        }

        /**************************************************************************************
         * Checks the relationship record of every identity against the currently configured
         * device number.
         *
         * @param none
         * @return none.
         **************************************************************************************/
        private val updateRelationRanges = {
            val deviceNumber = MyIDsApplication.settings.getDeviceNumber()
            val identity = Identity()
            try {
                // query() loads the first identity row, which the do/while needs before its first
                // pass; with no identities, nothing is checked.
                if (identity.query(null, null, null)) {
                    do {
                        // A new record is built for each identity and paired with the device
                        // number, which is read once before the loop.
                        val srp = RelationshipRecord()
                        srp.identity = identity.rowId
                        srp.deviceNum = deviceNumber
                        srp.checkReuseState()
                    } while (identity.next()) }} catch (e: Exception) {
                // Any exception ends the whole pass, so the remaining identities are not checked
                // in this run.
                Logger2.log(TAG, TAG + "exception : " + e.message)
            } finally {
                // Runs on success and on failure, so the identity cursor is always released.
                identity.close()
            }
        }

        /**************************************************************************************
         * Registers this proclet if needed and starts the back-processor service with the
         * check action.
         *
         * @param none
         * @return none.
         **************************************************************************************/
        public fun start() {
            val context: Context = MyIDsApplication.context
            val intent = Intent(context, BackProcessorService::class.java)
            // ACTION
            intent.action = ACTION_CHECK_RELATION_RANGE
            // Registration happens only once per action, and it must come before startAction so
            // the service has a handler for the action.
            if (!BackProcessorService.hasProclet(ACTION_CHECK_RELATION_RANGE)) BackProcessorService.registerProclet(
                ACTION_CHECK_RELATION_RANGE, CheckRelationRangeProclet()
            )
            BackProcessorService.startAction(context, intent)
        }
    }

    /**************************************************************************************
     * Runs the relation range check on the application's executor, if there is one.
     *
     * @param none
     * @return none.
     **************************************************************************************/
    override fun handle(extras: Bundle?) {
        // With no executor the check does not run at all; otherwise handle returns before the
        // check finishes.
        pending = MyIDsApplication.executor?.submit(Runnable { updateRelationRanges() })

    }


}
