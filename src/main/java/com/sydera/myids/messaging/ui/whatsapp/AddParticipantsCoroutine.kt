/*
 * Sends the request to add a participant to a WhatsApp chat. On success it adds the new phone
 * number, under the current identity, to the chat's local thread. It then hands the result to
 * AddParticipantsResultHandler on the main thread, for both success and error.
 */
package com.sydera.myids.messaging.ui.whatsapp

import addparticipants.AddParticipantsParams
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.messaging.helper.MessageHelper2
import com.sydera.myids.messaging.model.RecipientContact
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.whatsapp.fetch_orgusers.api.AddParticipantsToWhatsappChatApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddParticipantsCoroutine(
    private val params: AddParticipantsParams,
    private val activity: AddContactInWhatsAppGroupActivity
) {
    suspend operator fun invoke() {
        val result = AddParticipantsToWhatsappChatApi().addParticipants(params)
        // The one added becomes a participant of the conversation's local thread.
        if (result.status == ApiResult.ResultStatus.SUCCESS) {
            val identityId = MyIDsApplication.currentIdentityId
            // A missing timestamp is sent as 0. If getInstance() returns null, no thread is
            // created, but the result is still handled.
            MessageHelper2.getInstance()?.createThread(3, params.chatId, arrayListOf(RecipientContact(params.phoneNumber, identityId)),
                params.timestamp ?: 0L, identityId, null, true)
        }
        // The switch to Main is needed because the handler shows a toast and finishes the
        // activity.
        withContext(Dispatchers.Main) {
            AddParticipantsResultHandler(result, activity)()
        }
    }
}
