package com.sydera.myids_vvm.sms

/** Field keys of OMTP visual voicemail STATUS and SYNC SMS messages. */
object OmtpConstants {
    /** An enum whose constants stand for OMTP string values. */
    interface OmtpStringValued {
        fun omtpValue(): String
    }

    enum class MessageField(private val key: String) {
        // STATUS
        PROVISIONING_STATUS("st"),
        RETURN_CODE("rc"),
        SUBSCRIPTION_URL("rs"),
        SERVER_ADDRESS("srv"),
        TUI_ACCESS_NUMBER("tui"),
        CLIENT_SMS_DESTINATION_NUMBER("dn"),
        IMAP_PORT("ipt"),
        IMAP_USER_NAME("u"),
        IMAP_PASSWORD("pw"),
        SMTP_PORT("spt"),
        LANGUAGE("lang"),
        GREETINGS_MANAGEMENT("gm"),
        PASSWORD_MANAGEMENT("pm"),
        LAST_UPDATE("lu"),
        ERROR_CODE("ec"),
        DESCRIPTION("desc"),
        DELIVERY_STATUS("ds"),
        // SYNC
        SYNC_TRIGGER_EVENT("ev"),
        MESSAGE_UID("id"),
        NUM_MESSAGE_COUNT("c"),
        CONTENT_TYPE("t"),
        SENDER("s"),
        TIME("dt"),
        MESSAGE_LENGTH("l");

        fun getKey(): String = key
    }
}
