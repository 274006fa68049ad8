/*
 * evaluateOrg packs the four values into the work input and queues a one-time request that needs a
 * network. doWork reads them back under the same keys, blocks on the suspend client call and maps
 * its status to WorkManager success or failure. Work queued without this input evaluates with a
 * null market code and org id, an empty ip and fromGetIdentity set to false.
 */
package com.sydera.myids.network.onboardingclient.evaluateOrgID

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
import kotlinx.coroutines.runBlocking
import logging2.Logger2

/**
 * Evaluates the organisation (market code or org id) with the backend; the client stores the
 * plan details. Queued by WorkScheduler as "getOrgDetails" or by evaluateOrg with its values.
 */
class GetOrgWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {
        val result = runBlocking {
            EvaluateOrgIDClient().evaluateOrgId(
                inputData.getString(KEY_MARKET_CODE),
                inputData.getString(KEY_ORG_ID),
                inputData.getString(KEY_IP) ?: "",
                inputData.getBoolean(KEY_FROM_GET_IDENTITY, false)
            )
        }
        Logger2.log(TAG, "evaluateOrgId: ${result.status} ${result.errorMessage ?: ""}")
        // A status other than SUCCESS finishes the work as failed, so it is not retried.
        return if (result.status == ApiResult.ResultStatus.SUCCESS) Result.success() else Result.failure()
    }

    companion object {
        private const val TAG = "GetOrgWorker"
        /**
         * evaluateOrg and doWork share these keys; renaming one side drops that value to its
         * default.
         */
        private const val KEY_MARKET_CODE = "marketCode"
        private const val KEY_ORG_ID = "orgId"
        private const val KEY_IP = "ip"
        private const val KEY_FROM_GET_IDENTITY = "fromGetIdentity"

        @JvmStatic
        fun evaluateOrg(marketCode: String?, orgId: String?, ip: String, fromGetIdentity: Boolean) {
            val input = Data.Builder()
                .putString(KEY_MARKET_CODE, marketCode)
                .putString(KEY_ORG_ID, orgId)
                .putString(KEY_IP, ip)
                .putBoolean(KEY_FROM_GET_IDENTITY, fromGetIdentity)
                .build()
            // Plain enqueue, not unique work, so two calls run two evaluations.
            val request = OneTimeWorkRequest.Builder(GetOrgWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(input)
                .build()
            WorkManager.getInstance(MyIDsApplication.context).enqueue(request)
        }
    }
}
