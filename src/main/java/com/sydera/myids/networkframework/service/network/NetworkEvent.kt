package com.sydera.myids.networkframework.service.network

/**
 * Posted on the EventBus when the usable network comes or goes.
 */
class NetworkEvent(val status: Boolean)
