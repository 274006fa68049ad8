package com.sydera.myids.setting

import com.sydera.myids.network.e911Status.E911StatusRequest
import com.sydera.myids.network.e911Status.SetE911StatusClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SetStatusCoroutine(private val value1: String,
                                  private val value2: String,
                                  private val value3: String,
                                  private val value4: String,
                                  private val value5: String,
                                  private val activity: E911Activity) {

    suspend fun run() {
        val request = E911StatusRequest(value1, value2, value3, value4, value5)

        // This call finishes before the context switch, so the handler only ever sees a finished
        // result.
        val result = SetE911StatusClient().reportE911Status(request)

        // Switch to UI thread
        withContext(Dispatchers.Main) {
            // The handler calls into the activity, so it runs on the main thread.
            StatusUpdateHandler(result, activity).run()
        }
    }
}
