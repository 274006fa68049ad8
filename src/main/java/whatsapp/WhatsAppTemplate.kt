package whatsapp

/** A message template: its name (key) and text (value). */
class WhatsAppTemplate {
    var key: String? = null
    var value: String? = null
}
