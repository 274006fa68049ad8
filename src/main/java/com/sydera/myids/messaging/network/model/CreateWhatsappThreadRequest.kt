package com.sydera.myids.messaging.network.model

/**
 * Parameters of the WhatsApp thread calls: the identity's SIP password, the device number, the
 * receiver (creating a thread) or the server thread id (resending its opt-in), the identity's
 * number and the API version.
 */
class CreateWhatsappThreadRequest(
    val token: String?,
    val phoneNumber: String?,
    val contactName: String?,
    val threadId: String?,
    val identity: Long?,
    val type: String? = null,
    val messageText: String? = null
)
