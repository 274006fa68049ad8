package com.sydera.myids.messaging.helper

/**
 * Thread types, recipient contact types and algorithms of the messaging tables. Thread type 0 is
 * a one-to-one SMS thread, 1 a group SMS thread, 3 a one-to-one WhatsApp thread and 4 a WhatsApp
 * group thread.
 */
object MessageTypeHelper {

    const val THREAD_TYPE_SMS = 0
    const val THREAD_TYPE_GROUP_SMS = 1
    const val THREAD_TYPE_WHATSAPP = 3
    const val THREAD_TYPE_WHATSAPP_GROUP = 4

    /** The system message types that stand for an action in a WhatsApp conversation. */
    private val ACTION_SYSTEM_TYPES = listOf(206, 207)

    object ContactTypes {
        const val defaultType: String = "0"

        fun guestType(): Int = 1

        fun getGuestType(): Int = guestType()

        fun alphaNumericType(): Int = 2

        fun orgContactType(): Int = 3

        fun privateType(): Int = 4
    }

    object Algorithms {
        /** The identity's own number is shown to the contact. */
        fun independent(): Int = 0

        fun whatsAppGuest(): Int = 2
    }

    fun isWhatsAppThread(threadType: Int): Boolean =
        threadType == THREAD_TYPE_WHATSAPP || threadType == THREAD_TYPE_WHATSAPP_GROUP

    /**
     * A WhatsApp sender that is no dialable number (a group id) makes a group thread.
     */
    fun getWhatsAppThreadType(senderNumber: String): Int =
        if (isDialable(senderNumber)) THREAD_TYPE_WHATSAPP else THREAD_TYPE_WHATSAPP_GROUP

    fun isIndependentContact(algorithm: Int): Boolean = algorithm == Algorithms.independent()

    fun getActionSystemTypes(): List<Int>? = ACTION_SYSTEM_TYPES

    /** True for an address that is no phone number (e-mail or name), kept as it is. */
    fun isMms(value: String): Boolean = !isDialable(value)

    fun shouldKeepRaw(phoneNumber: String): Boolean = !isDialable(phoneNumber)

    private fun isDialable(value: String): Boolean =
        value.isNotBlank() && value.all { it.isDigit() || it == '+' || it == ' ' || it == '-' || it == '(' || it == ')' || it == '*' || it == '#' }
}
