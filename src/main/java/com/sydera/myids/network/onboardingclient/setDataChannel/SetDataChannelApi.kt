/*
 * Non-suspend call with no return value; deviceNumber defaults to null and fromService to false.
 */
package com.sydera.myids.network.onboardingclient.setDataChannel

interface SetDataChannelApi {

    fun callingSetDataChannelAPI(identity: Long, fixDefaultInbound: Boolean, deviceNumber: String? = null, fromService: Boolean? = false)
}
