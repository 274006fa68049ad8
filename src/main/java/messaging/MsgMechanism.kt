package messaging

/**
 * A way of carrying text messages for a message mechanism id (see Proclet.MsgMechanisms): 0 the
 * default one, 1 and 2 the alternate one.
 */
interface MsgMechanism
