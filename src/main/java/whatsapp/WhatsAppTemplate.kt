package whatsapp

import com.google.gson.annotations.SerializedName

/**
 * A WhatsApp message template: its name (key) and text (value).
 */
class WhatsAppTemplate {
    @SerializedName("key")
    var key: String? = null

    @SerializedName("value")
    var value: String? = null
}
