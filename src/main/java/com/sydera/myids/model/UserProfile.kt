/*
 * Holds a user's profile settings as mutable fields, all null by default except profileImage,
 * which starts at 0. The copy constructor assigns every one of the ten fields from the source, so
 * changing a field on the copy leaves the source unchanged.
 */
package com.sydera.myids.model

class UserProfile {

    var name: String? = null
    var profileImage: Int = 0
    var myidNumber: String? = null
    var myidsName: String? = null
    var email: String? = null
    var screenLockPwd: String? = null
    var address: String? = null
    var appTheme: String? = null
    var syncVia: String? = null
    var syncFrequently: String? = null

    constructor () {}

    /**
     * Copy constructor.
     * @param uPS profile to copy all values from
     */
    constructor(uPS: UserProfile) {
        address = uPS.address
        appTheme = uPS.appTheme
        email = uPS.email
        myidNumber = uPS.myidNumber
        myidsName = uPS.myidsName
        name = uPS.name
        profileImage = uPS.profileImage
        screenLockPwd = uPS.screenLockPwd
        syncFrequently = uPS.syncFrequently
        syncVia = uPS.syncVia
    }
}
