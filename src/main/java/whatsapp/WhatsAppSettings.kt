package whatsapp

import com.google.gson.annotations.SerializedName

/**
 * WhatsApp business settings of an identity: the business number and name, whether group and
 * picture messages may be used, and the message templates.
 */
class WhatsAppSettings {
    @SerializedName("business_number")
    var businessNumber: String? = null

    @SerializedName("display_name")
    var displayName: String? = null

    @SerializedName("enable_whatsapp_group_message")
    var enableGroupMessage: Boolean = false

    @SerializedName("enable_whatsapp_picture_message")
    var enablePictureMessage: Boolean = false

    @SerializedName("additional_setting")
    var additionalSetting: String? = null

    @SerializedName("templates")
    var templates: List<WhatsAppTemplate>? = null
}
