/*
 * Looks up the Identity whose number equals the current identity's number and, when the query
 * matches, stores the given password as its sipPassword and saves it under its rowId.
 */
package com.sydera.myids.network.onboardingclient.updateUserDevice

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import logging2.Logger2

fun updateIdentityPassword(password: String) {
    savePassword(password)
}

private fun savePassword(password: String) {
    val app = MyIDsApplication
    Logger2.log(
        "UpdateUserDeviceClient",
        "updateIdentityPassword Identity Number: " + app.currentIdentity?.number
    )
    val options = arrayOf(app.currentIdentity?.number)
    val identity = Identity()
    // If the query finds no match, nothing is saved.
    if (identity.query("number=?", options, null)) {
        identity.sipPassword = password
        identity.save(identity.rowId)
        identity.close()
    }
}
