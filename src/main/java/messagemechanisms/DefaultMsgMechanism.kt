package messagemechanisms

import messaging.MsgMechanism

/** Message mechanism 0. */
class DefaultMsgMechanism : MsgMechanism
