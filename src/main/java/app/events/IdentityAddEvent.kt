package app.events

import com.sydera.myids.model.Identity

/**
 * Posted when the server has answered the creation of an identity: its result code ("0" when
 * created) and the identity row as it now stands.
 */
class IdentityAddEvent(val resultCode: String?, val identity: Identity)
