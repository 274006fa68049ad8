package app.events

import com.sydera.myids.model.Identity

/**
 * Posted when the server has answered the creation of an identity (line): its result code ("0"
 * when created) and the identity as created.
 */
class IdentityAddEvent(var resultCode: String? = null, var identity: Identity = Identity())
