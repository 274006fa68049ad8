/*
 * Reports an E911 status for the main E911 screen: run builds an E911StatusRequest, awaits
 * SetE911StatusClient, then hands the result to StatusUpdateHandler on the main dispatcher, which
 * updates E911Activity.
 */
package com.sydera.myids.setting

import com.sydera.myids.network.e911Status.E911StatusRequest
import com.sydera.myids.network.e911Status.SetE911StatusClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetStatusCoroutine(private val userId: String,
                                  private val password: String,
                                  private val number: String,
                                  private val status: String,
                                  private val phone: String,
                                  private val activity: E911Activity) {

    suspend fun run() {
        val request = E911StatusRequest(userId, password, number, status, phone)

        val result = SetE911StatusClient().reportE911Status(request)

        // Switch to UI thread
        withContext(Dispatchers.Main) {
            // withContext suspends run until the handler returns, so the caller resumes only after
            // the activity has been updated.
            StatusUpdateHandler(result, activity).run()
        }
    }
}
