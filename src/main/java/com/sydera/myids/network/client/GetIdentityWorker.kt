/*
 * Runs the identity reload synchronously on WorkManager's background thread and turns its
 * ApiResult into the worker's Result.
 */
package com.sydera.myids.network.client

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import kotlinx.coroutines.runBlocking
import logging2.Logger2

/**
 * Reloads the current identity from the backend. Queued by WorkScheduler as "getIdentities".
 */
class GetIdentityWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        // doWork is not suspending, so runBlocking waits here; null device number and SIP password
        // make getIdentity take them from settings and the identity row.
        val result = runBlocking {
            GetIdentityClient().getIdentity(null, MyIDsApplication.currentIdentityId.toString(), null)
        }
        Logger2.log(TAG, "getIdentity: ${result.status} ${result.errorMessage ?: ""}")
        // Any status but SUCCESS reports failure, so WorkManager does not retry this run.
        return if (result.status == ApiResult.ResultStatus.SUCCESS) Result.success() else Result.failure()
    }

    companion object {
        private const val TAG = "GetIdentityWorker"
    }
}
