package com.sydera.myids.messaging.ui.whatsapp

import addparticipants.AddParticipantsParams
import com.sydera.myids.network.whatsapp.fetch_orgusers.api.AddParticipantsToWhatsappChatApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddParticipantsCoroutine(
    private val params: AddParticipantsParams,
    private val activity: AddContactInWhatsAppGroupActivity
) {
    suspend operator fun invoke() {
        val result = AddParticipantsToWhatsappChatApi().addParticipants(params)
        // The result handler shows a toast and finishes the activity, so it is switched to the
        // main thread once the request returns.
        withContext(Dispatchers.Main) {
            AddParticipantsResultHandler(result, activity)()
        }
    }
}
