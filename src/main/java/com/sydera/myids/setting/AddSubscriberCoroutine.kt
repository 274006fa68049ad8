/*
 * Sends the E911 subscriber registration, then posts the result to the UI thread, where the
 * response body is read as text and handed to E911AddActivity.onAddSubscriberResponse.
 */
package com.sydera.myids.setting

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.addE911Subscriber.AddE911SubscriberClient
import okhttp3.ResponseBody

internal class AddSubscriberCoroutine(private val userId: String,
                                      private val password: String,
                                      private val device: String,
                                      private val e911PersonalInfo: String,
                                      private val activity: E911AddActivity){

    suspend fun run() {
        val result = AddE911SubscriberClient().addE911Susbcriber(userId, password, device, e911PersonalInfo)
        activity.runOnUiThread {
            handleAddResult(result, activity)
        }
    }

    private companion object {
                                fun handleAddResult(result: ApiResult<ResponseBody>,
                                            activity: E911AddActivity) {

            // Only the presence of a body is checked, not the status, so a result without a body
            // means the activity gets no callback.
            result.data()?.let { body ->
                activity.onAddSubscriberResponse(body.string())
            }
        }
    }
}
