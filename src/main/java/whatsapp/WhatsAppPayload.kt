package whatsapp

/** The WhatsApp configuration of an identity as stored (JSON) in its identity config row. */
class WhatsAppPayload {
    var settings: WhatsAppSettings? = null
}
