package cloudconfig

import com.google.gson.annotations.SerializedName

/**
 * The WhatsApp part of the organisation's cloud configuration, as the server sends it.
 */
class WhatsAppConfig {
    @SerializedName("enable_whatsapp")
    var enableWhatsApp: Boolean = false

    @SerializedName("whatsapp_business_number")
    var businessNumber: String? = null

    @SerializedName("whatsapp_display_name")
    var displayName: String? = null

    @SerializedName("enable_whatsapp_group_message")
    var enableGroupMessage: Boolean = false

    @SerializedName("enable_whatsapp_picture_message")
    var enablePictureMessage: Boolean = false

    @SerializedName("additional_setting")
    var additionalSetting: String? = null

    @SerializedName("templates")
    var templates: List<Template>? = null

    class Template {
        @SerializedName("key")
        var key: String? = null

        @SerializedName("value")
        var value: String? = null
    }
}
