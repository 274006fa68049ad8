package com.sydera.myids.network

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver

/**
 * True when the device has a network the backend can be reached over.
 */
fun isNetworkConnected(): Boolean = ConnectivityReceiver.isConnected(MyIDsApplication.context)
