package session

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity

/**
 * The signed-in user's current session as the directory search sees it.
 */
object SessionHolder {

    /** The identity (line) in use; null when there is none. */
    @JvmStatic
    fun getCurrentIdentity(): Identity? = MyIDsApplication.currentIdentity

    /** The row id of the identity in use; -1 when there is none. */
    @JvmStatic
    fun getIdentityID(): Long = MyIDsApplication.currentIdentityId
}
