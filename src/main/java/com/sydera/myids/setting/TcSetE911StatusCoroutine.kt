/*
 * Does the same status report as the new-address flow, but for the terms screen. It builds the
 * request, calls the client, then switches to the main dispatcher. There it runs the terms-screen
 * result handler so the callback can touch the UI.
 */
package com.sydera.myids.setting

import com.sydera.myids.network.e911Status.E911StatusRequest
import com.sydera.myids.network.e911Status.SetE911StatusClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TcSetE911StatusCoroutine(private val userId: String,
                               private val password: String,
                               private val number: String,
                               private val status: String,
                               private val phone: String,
                               private val activity: E911TCActivity) {

    suspend operator fun invoke() {

        val e911StatusRequest = E911StatusRequest(userId, password, number, status, phone)
        // Blocks this coroutine until a result comes back; the main-thread handler is created only
        // afterwards.
        val response = SetE911StatusClient().reportE911Status(e911StatusRequest)

        // the result is handled on the main thread
        withContext(Dispatchers.Main) {
            val resultFromE911Status = TcSetE911StatusResultCoroutine(response, activity)
            resultFromE911Status()
        }
    }
}
