/*
 * Maps the coded values carried by OMTP SMS fields onto enum constants. Each enum implements
 * OmtpStringValued, so omtpValue returns the exact wire string. StatusMessage and SyncMessage pass
 * these classes to getEnum for the ev, rc and st fields.
 */
package com.sydera.myids_vvm.sms

import com.sydera.myids_vvm.sms.OmtpConstants.OmtpStringValued

/** The OMTP values of the enumerated fields: sync events, return codes, provisioning status. */
object OmtpEnums {
    enum class SyncType(private val value: String) : OmtpStringValued {
        NEW_MESSAGE("NM"),
        MAILBOX_UPDATE("MBU"),
        GREETINGS_UPDATE("GU");

        override fun omtpValue(): String = value
    }

    /**
     * Return codes are the digit strings "0" to "7" as text, not integers.
     */
    enum class ResultCode(private val value: String) : OmtpStringValued {
        SUCCESS("0"),
        SYSTEM_ERROR("1"),
        SUBSCRIBER_ERROR("2"),
        MAILBOX_UNKNOWN("3"),
        VVM_NOT_ACTIVATED("4"),
        VVM_NOT_PROVISIONED("5"),
        VVM_CLIENT_UNKNOWN("6"),
        VVM_MAILBOX_NOT_INITIALIZED("7");

        override fun omtpValue(): String = value
    }

    enum class SubscriberStatus(private val value: String) : OmtpStringValued {
        SUBSCRIBER_NEW("N"),
        SUBSCRIBER_READY("R"),
        SUBSCRIBER_PROVISIONED("P"),
        SUBSCRIBER_UNKNOWN("U"),
        SUBSCRIBER_BLOCKED("B");

        override fun omtpValue(): String = value
    }
}
