package com.sydera.myids.networkframework.request

/**
 * Request value tables shared with the backend.
 */
object RequestTypes {

    object CallMechanisms {

        /** Call mechanism by code: 0 minutes (TDM), 1 data (VOIP), 2 both. */
        enum class CallMechanism(val code: Int) {
            TDM(0),
            VOIP(1),
            BOTH(2);

            companion object {
                /** Name the backend uses for a mechanism code; an unknown code is sent as VOIP. */
                @JvmStatic
                fun fromCode(code: Int): String = (values().firstOrNull { it.code == code } ?: VOIP).name
            }
        }
    }
}
