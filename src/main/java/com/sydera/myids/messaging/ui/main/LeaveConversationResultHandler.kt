/*
 * Handles the outcome of a leave-conversation call. On success, with an identity present, it hides
 * the progress indicator and then runs LeaveConversationUiUpdate on the main dispatcher. On error,
 * it hides progress and closes the activity. Any exception thrown along the way is logged here and
 * does not reach the caller.
 */
package com.sydera.myids.messaging.ui.main

import logging2.Logger2
import com.sydera.myids.messaging.ui.main.ThreadDetailsActivity.RecipientAdapter
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.ApiResult.ResultStatus
import com.sydera.myids.network.whatsapp.leaveConversation.LeaveConversationResponse
import com.sydera.myids.util.AppUtils2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LeaveConversationResultHandler(
    private val result: ApiResult<LeaveConversationResponse>,
    private val identity: Identity?,
    private val activity: ThreadDetailsActivity,
    private val adapter: RecipientAdapter
) {
    suspend fun run() {
        try {
            when (result.status) {
                ResultStatus.SUCCESS -> {
                    // If data is null, the !! throws inside the try. The catch below then logs it,
                    // and neither progress nor UI is touched.
                    Logger2.e(TAG, "leaveConversationApi: Success ${result.data!!}")
                    // With a null identity, success does nothing after the log, so progress stays
                    // visible.
                    if (identity != null) {
                        AppUtils2.hideProgress().also {
                            // The adapter update is moved to the main dispatcher because this
                            // handler is started on Dispatchers.IO.
                            withContext(Dispatchers.Main) {
                                LeaveConversationUiUpdate(adapter, result).run()
                            }
                        }
                    }
                }
                ResultStatus.ERROR -> {
                    Logger2.e(TAG, "leaveConversationApi: Error ${result.errorMessage}")
                    // Progress is hidden before finish() so the indicator does not outlive the
                    // screen.
                    AppUtils2.hideProgress().also {
                        activity.finish()
                    }
                }
                else -> {}
            }
        } catch (e: Exception) {
            // Exceptions are swallowed after logging, so run() always returns normally.
            Logger2.e(TAG, "getDataChannel: API Exception ${e.message}")
        }
    }
    companion object { private const val TAG = "ThreadDetailsActivity" }
}
