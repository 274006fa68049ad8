package com.sydera.myids_vvm.sms

import com.sydera.myids_vvm.sms.OmtpConstants.MessageField

/** An OMTP message that cannot be parsed, or a field of it with a value out of its kind. */
class WrappedMessageException : Exception {
    constructor(message: String) : super(message)

    constructor(field: MessageField, value: String?, cause: Throwable?) :
            super("Bad value for field " + field.getKey() + ": " + value, cause)
}
