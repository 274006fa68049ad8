package whatsapp

import com.google.gson.annotations.SerializedName

/**
 * The WhatsApp configuration of an identity as stored (JSON) with it.
 */
class WhatsAppPayload {
    @SerializedName("settings")
    var settings: WhatsAppSettings? = null
}
