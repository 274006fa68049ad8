package com.sydera.myids_vvm.sms

/** Takes in OMTP voicemail SMS, as text or as raw PDUs. */
interface SmsHandler {
    fun onSmsReceived(omtpMsgText: String?)

    fun onPdusReceived(omtpSmsPdus: Array<Any>?)
}
