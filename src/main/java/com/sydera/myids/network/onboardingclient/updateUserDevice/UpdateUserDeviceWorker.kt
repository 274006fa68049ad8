/*
 * Blocks the worker thread on the suspend updateToken call and maps its ApiResult status: SUCCESS
 * ends the work as successful, and anything else ends it as failed, which WorkManager does not
 * retry.
 */
package com.sydera.myids.network.onboardingclient.updateUserDevice

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sydera.myids.network.ApiResult
import kotlinx.coroutines.runBlocking
import logging2.Logger2

/**
 * Sends the device's push token to the backend. Queued by WorkScheduler as "updateUserDevice".
 */
class UpdateUserDeviceWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val result = runBlocking { UpdateUserDeviceClient().updateToken() }
        Logger2.log(TAG, "updateUserDevice: ${result.status} ${result.errorMessage ?: ""}")
        return if (result.status == ApiResult.ResultStatus.SUCCESS) Result.success() else Result.failure()
    }

    companion object {
        private const val TAG = "UpdateUserDeviceWorker"
    }
}
