/*
 * Wraps a lookup response body in a LookupE911SubscriberEvent with code "0" and a fixed source
 * tag, then posts it on the default EventBus. Null data posts nothing.
 */
package com.sydera.myids.setting

import events.LookupE911SubscriberEvent
import com.sydera.myids.network.ApiResult
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus

class E911SubscriberReporter(private val response: ApiResult<ResponseBody>){

    operator fun invoke() {
        response.data?.let { responseBody ->
            val lookupE911SubscriberEvent = LookupE911SubscriberEvent()
            lookupE911SubscriberEvent.code = "0"
            // string() consumes the OkHttp body, so it can be read only once.
            lookupE911SubscriberEvent.body = responseBody.string()
            lookupE911SubscriberEvent.source = "LookupE911Subscriber"
            EventBus.getDefault().post(lookupE911SubscriberEvent)
        }
    }
}
