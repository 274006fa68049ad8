package com.sydera.myids.setting

import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.addE911Subscriber.AddE911SubscriberClient
import okhttp3.ResponseBody

class NewAddressSubscriberCoroutine(private val firstValue: String,
                             private val secondValue: String,
                             private val thirdValue: String,
                             private val fourthValue: String,
                             private val activity: E911NewAddressActivity) {

    suspend operator fun invoke() {
        val resultResponse = AddE911SubscriberClient().addE911Susbcriber(firstValue,
                secondValue,
                thirdValue,
                fourthValue)

        // The client call runs on the caller's dispatcher, and runOnUiThread then moves the result
        // handling to the main thread.
        activity.runOnUiThread { postResultToActivity(resultResponse, activity) }
    }

    companion object {
        private fun postResultToActivity(result: ApiResult<ResponseBody?>, activity: E911NewAddressActivity) {
            // If data is null, nothing is delivered and the activity gets no callback.
            if (result.data != null) {
                val addSubscriberResponse = (result.data as ResponseBody).string()
                activity.onAddSubscriberResponse(addSubscriberResponse)
            }
        }
    }
}
