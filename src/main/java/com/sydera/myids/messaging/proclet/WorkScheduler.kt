package com.sydera.myids.messaging.proclet

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.sydera.myids.network.callFeedback.UpLoadLogsToELKJobService
import com.sydera.myids.network.client.GetIdentityWorker
import com.sydera.myids.network.deleteE911Subscriber.DeleteE911SubscriberWorker
import com.sydera.myids.network.e911LastCalled.GetE911LastCalledWorker
import com.sydera.myids.network.getRelationNumber.GetRelationshipNumberWorker
import com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker
import com.sydera.myids.network.onboardingclient.getrelationrange.GetRelationRangeWorker
import com.sydera.myids.network.onboardingclient.updateUserDevice.UpdateUserDeviceWorker
import com.sydera.myids.network.whatsapp.fetch_orgusers.GetOrgUserNamesWorker
import java.util.concurrent.TimeUnit

/**
 * Every call enqueues a new, independent request, so calling twice with the same name queues the
 * work twice.
 */
object WorkScheduler {

    /**
     * This function schedules a one-time work request based on the provided API name using WorkManager.
     * You can enqueue different work requests based on the API methods and set conditions such as network availability.
     *
     * @param context The context of the application to access the WorkManager
     * @param apiName The name of the API method to be executed
     */
    fun scheduleApiWork(context: Context?, apiName: String) {

        // With CONNECTED, WorkManager holds each request until a network is available, so the
        // one-second delay is only a minimum.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED) // Ensures work is only run if network is available
            .build()

        // The match is exact and case-sensitive, so "getorgnames" must be passed in lower case
        // while the other keys are camel case.
        val workRequest: OneTimeWorkRequest = when (apiName) {
            "getIdentities" -> {
                OneTimeWorkRequest.Builder(GetIdentityWorker::class.java)
                    .setInitialDelay(1, TimeUnit.SECONDS) // Delay before work starts
                    .setConstraints(constraints)
                    .build()
            }
            "getorgnames" -> {
                // This key waits 1 millisecond, while every other key here waits 1 second.
                OneTimeWorkRequest.Builder(GetOrgUserNamesWorker::class.java)
                    .setInitialDelay(1, TimeUnit.MILLISECONDS)
                    .setConstraints(constraints)
                    .build()
            }
            "getRelationRange" -> {
                OneTimeWorkRequest.Builder(GetRelationRangeWorker::class.java)
                    .setInitialDelay(1, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .build()
            }
            "getE911LastCalled" -> {
                OneTimeWorkRequest.Builder(GetE911LastCalledWorker::class.java)
                    .setInitialDelay(1, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .build()
            }
            "updateUserDevice" -> {
                OneTimeWorkRequest.Builder(UpdateUserDeviceWorker::class.java)
                    .setInitialDelay(1, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .build()
            }
            "deleteE911Subscriber" -> {
                OneTimeWorkRequest.Builder(DeleteE911SubscriberWorker::class.java)
                    .setInitialDelay(1, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .build()
            }
            "getRelationshipNumbers" -> {
                OneTimeWorkRequest.Builder(GetRelationshipNumberWorker::class.java)
                    .setInitialDelay(1, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .build()
            }
            "getOrgDetails" -> {
                OneTimeWorkRequest.Builder(GetOrgWorker::class.java)
                    .setInitialDelay(1, TimeUnit.SECONDS)
                    .setConstraints(constraints)
                    .build()
            }

            else -> {
                // Because this returns before the context is used, an unknown name with a null
                // context neither enqueues nor throws.
                return // If the API method is unknown, exit the function
            }
        }

        // Enqueue the built WorkRequest using the WorkManager
        WorkManager.getInstance(context!!).enqueue(workRequest)
    }

    /**
     * Function to schedule an image download job using WorkManager.
     * This function enqueues the image download task to run in the background with a specified delay and no network requirement.
     *
     * @param context Not used; the default WorkManager instance is used
     */
    fun scheduleImageDownload(context: Context?) {

        // NOT_REQUIRED lets the request run with no network, so only the one-second delay gates
        // it.
        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).build()
        val workRequest: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(DownloadImageJobService::class.java)
                .setInitialDelay(1, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()
        WorkManager.getInstance()
            .enqueue(workRequest)
    }
    /**
     * A null context throws NullPointerException at the non-null assertion before anything is
     * enqueued.
     */
    fun scheduleImageUpload(context: Context?) {

        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).build()
        val workRequest: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(UpLoadImageJobService::class.java)
                .setInitialDelay(1, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()
        WorkManager.getInstance(context!!)
            .enqueue(workRequest)
    }
    /**
     * A null context throws NullPointerException before the request is enqueued, and the upload is
     * not held for a network.
     */
    fun scheduleLogUpload(context: Context?){

        val constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).build()
        val workRequest: OneTimeWorkRequest =
            OneTimeWorkRequest.Builder(UpLoadLogsToELKJobService::class.java)
                .setInitialDelay(1, TimeUnit.SECONDS)
                .setConstraints(constraints)
                .build()
        WorkManager.getInstance(context!!)
            .enqueue(workRequest)

    }

}
