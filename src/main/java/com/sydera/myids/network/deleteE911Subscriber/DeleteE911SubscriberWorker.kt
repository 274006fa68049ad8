/*
 * Runs the E911 subscriber removal as background work. enqueue, and its alias deleteSubscriber,
 * pack three strings into the work input and queue a one-time request that waits for a network
 * connection. doWork later reads those strings back and fills in each missing one separately. It
 * then blocks its thread on the suspend client call, using the server address read at that moment,
 * and maps the ApiResult status to WorkManager success or failure.
 */
package com.sydera.myids.network.deleteE911Subscriber

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import com.sydera.myids.networkframework.NetworkFramework
import kotlinx.coroutines.runBlocking
import logging2.Logger2

/**
 * Removes a deleted number's E911 subscriber record. The number, SIP password and device number
 * come in the work's input; without input the current identity's are used.
 */
class DeleteE911SubscriberWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val identity = MyIDsApplication.currentIdentity
        // A key that was absent, or was put as null by enqueue, reads back as null and falls back
        // here; for example, enqueue(n, null, null) sends n with the current identity's SIP
        // password and the settings token.
        val number = inputData.getString(KEY_NUMBER) ?: identity?.number
        val password = inputData.getString(KEY_PASSWORD) ?: identity?.sipPassword
        val deviceNumber = inputData.getString(KEY_DEVICE) ?: MyIDsApplication.settings.token
        val result = runBlocking {
            DeleteE911SubscriberClient().deleteE911Subscriber(number, password, deviceNumber, NetworkFramework().sipAddress)
        }
        Logger2.log(TAG, "deleteE911Subscriber: ${result.status} ${result.errorMessage ?: ""}")
        // Any status other than SUCCESS ends the work as failed, so WorkManager does not run it
        // again.
        return if (result.status == ApiResult.ResultStatus.SUCCESS) Result.success() else Result.failure()
    }

    companion object {
        private const val TAG = "DeleteE911SubscriberWorker"
        private const val KEY_NUMBER = "number"
        private const val KEY_PASSWORD = "password"
        private const val KEY_DEVICE = "deviceNumber"

        @JvmStatic
        fun enqueue(number: String?, password: String?, deviceNumber: String?) {
            val input = Data.Builder()
                .putString(KEY_NUMBER, number)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_DEVICE, deviceNumber)
                .build()
            val request = OneTimeWorkRequest.Builder(DeleteE911SubscriberWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(input)
                .build()
            WorkManager.getInstance(MyIDsApplication.context).enqueue(request)
        }

        @JvmStatic
        fun deleteSubscriber(number: String?, password: String?, deviceNumber: String?) =
            enqueue(number, password, deviceNumber)
    }
}
