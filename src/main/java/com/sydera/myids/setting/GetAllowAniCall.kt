/*
 * Calls GetAllowAniClient.getAllowAni with the given password and identity and ignores what it
 * returns.
 */
package com.sydera.myids.setting

import com.sydera.myids.network.getAllowAni.GetAllowAniClient

class GetAllowAniCall(private val sipPassword: String, private val identity: String) {
    suspend operator fun invoke() {
        GetAllowAniClient().getAllowAni(sipPassword, identity)
    }
}
