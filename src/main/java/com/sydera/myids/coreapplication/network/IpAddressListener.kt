/*
 * Callback through which an address lookup hands back its result, possibly null.
 */
package com.sydera.myids.coreapplication.network

interface IpAddressListener {
    fun onIpAddress(address:String?)
}
