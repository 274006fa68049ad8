/*
 * Runs the relation range fetch synchronously on the worker thread, blocking until the suspend
 * client call returns. It turns the ApiResult status into WorkManager success or failure. Failure
 * is final: WorkManager does not retry the work, so a later fetch needs a new request.
 */
package com.sydera.myids.network.onboardingclient.getrelationrange

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sydera.myids.network.ApiResult
import kotlinx.coroutines.runBlocking
import logging2.Logger2

/**
 * Fetches the relationship number range of the current identity. Queued by WorkScheduler as
 * "getRelationRange".
 */
class GetRelationRangeWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val result = runBlocking { GetRelationRangeClient().getRelationshipRange() }
        Logger2.log(TAG, "getRelationRange: ${result.status} ${result.errorMessage ?: ""}")
        return if (result.status == ApiResult.ResultStatus.SUCCESS) Result.success() else Result.failure()
    }

    companion object {
        private const val TAG = "GetRelationRangeWorker"
    }
}
