package cloudconfig

/** The WhatsApp part of the organisation's cloud configuration. */
class WhatsAppConfig {
    var enableWhatsApp: Boolean = false
    var businessNumber: String? = null
    var displayName: String? = null
    var enableGroupMessage: Boolean = false
    var enablePictureMessage: Boolean = false
    var additionalSetting: String? = null
    var templates: List<Template>? = null

    /** A message template as the configuration gives it. */
    class Template {
        var key: String? = null
        var value: String? = null
    }
}
