package messagemechanisms

import messaging.MsgMechanism

/** Message mechanisms 1 and 2. */
class AlternateMsgMechanism : MsgMechanism
