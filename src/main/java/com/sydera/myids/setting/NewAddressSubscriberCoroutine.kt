/*
 * Sends the user's credentials, device and personal-info string to the add-subscriber endpoint and
 * passes the raw reply text to the new-address screen. The request runs in the calling coroutine,
 * and the result is then posted to the activity's UI thread. A result without data produces no
 * callback.
 */
package com.sydera.myids.setting

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.addE911Subscriber.AddE911SubscriberClient
import okhttp3.ResponseBody

class NewAddressSubscriberCoroutine(private val userId: String,
                             private val password: String,
                             private val device: String,
                             private val e911PersonalInfo: String,
                             private val activity: E911NewAddressActivity) {

    suspend operator fun invoke() {
        val resultResponse = AddE911SubscriberClient().addE911Susbcriber(userId,
                password,
                device,
                e911PersonalInfo)

        // Activity callbacks update views, which Android allows only on the main thread.
        activity.runOnUiThread { postResultToActivity(resultResponse, activity) }
    }

    companion object {
        private fun postResultToActivity(result: ApiResult<ResponseBody?>, activity: E911NewAddressActivity) {
            if (result.data != null) {
                // string() reads the whole body into memory and closes it, so it can be read only
                // once.
                val addSubscriberResponse = (result.data as ResponseBody).string()
                activity.onAddSubscriberResponse(addSubscriberResponse)
            }
        }
    }
}
