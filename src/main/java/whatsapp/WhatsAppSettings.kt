package whatsapp

/** The business account, the messaging options and the message templates of WhatsApp messaging. */
class WhatsAppSettings {
    var businessNumber: String? = null
    var displayName: String? = null
    var enableGroupMessage: Boolean = false
    var enablePictureMessage: Boolean = false
    var additionalSetting: String? = null
    var templates: List<WhatsAppTemplate>? = null
}
