/*
 * Worker that blocks its thread until GetRelationshipNumberClient finishes; enqueueWork hands
 * scheduling to WorkScheduler under the name getRelationshipNumbers.
 */
package com.sydera.myids.network.getRelationNumber

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.proclet.WorkScheduler
import kotlinx.coroutines.runBlocking

/**
 * Fetches the relationship numbers of the account; the client stores them. Queued by
 * WorkScheduler as "getRelationshipNumbers".
 */
class GetRelationshipNumberWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        runBlocking { GetRelationshipNumberClient().getRelationShipNumber() }
        // The client call returns nothing, so this worker reports success whatever happened, and
        // WorkManager never retries it from here.
        return Result.success()
    }

    companion object {
        @JvmStatic
        fun enqueueWork() {
            WorkScheduler.scheduleApiWork(MyIDsApplication.context, "getRelationshipNumbers")
        }
    }
}
