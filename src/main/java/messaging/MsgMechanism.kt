package messaging

import com.sydera.myids.coreapplication.corevoip.sip.SipCallManager
import logging2.Logger2
import org.pjsip.pjsua2.Buddy
import org.pjsip.pjsua2.BuddyConfig
import org.pjsip.pjsua2.SendInstantMessageParam

/**
 * A way of carrying text messages for a message mechanism id (see Proclet.MsgMechanisms): 0 the
 * default one, 1 and 2 the alternate one. Both send a SIP MESSAGE on the registered SIP account.
 */
interface MsgMechanism {

    /** Sends [content] to [number]; false when no account is registered or the engine refuses it. */
    fun send(number: String, content: String, contentType: String = "text/plain"): Boolean {
        val account = SipCallManager.sipAccount?.takeIf { it.isRegistered }
            ?: SipCallManager.accountMap.values.firstOrNull { it.isRegistered } ?: return false
        return try {
            val config = BuddyConfig()
            config.uri = "sip:$number@${account.host}"
            val buddy = Buddy()
            try {
                buddy.create(account, config)
                val prm = SendInstantMessageParam()
                prm.contentType = contentType
                prm.content = content
                buddy.sendInstantMessage(prm)
            } finally {
                buddy.delete()
            }
            true
        } catch (e: Exception) {
            Logger2.error("MsgMechanism", "send() - exception: " + e.message)
            false
        }
    }
}
