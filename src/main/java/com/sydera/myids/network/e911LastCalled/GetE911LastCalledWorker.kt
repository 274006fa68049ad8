package com.sydera.myids.network.e911LastCalled

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sydera.myids.network.ApiResult
import kotlinx.coroutines.runBlocking
import logging2.Logger2

/**
 * Asks the backend when the last emergency call was made; the client re-arms the 24-hour E911
 * alarm from the answer. Queued by WorkScheduler as "getE911LastCalled".
 */
class GetE911LastCalledWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val result = runBlocking { GetE911LastCalledClient().e911LastedCalled() }
        Logger2.log(TAG, "e911LastCalled: ${result.status} ${result.errorMessage ?: ""}")
        return if (result.status == ApiResult.ResultStatus.SUCCESS) Result.success() else Result.failure()
    }

    companion object {
        private const val TAG = "GetE911LastCalledWorker"
    }
}
