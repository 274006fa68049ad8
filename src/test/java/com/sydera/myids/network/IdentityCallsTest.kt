/*
 * Calls the Retrofit service directly, with no client wrapper, and reads result codes from the
 * response bodies: "0" for a created identity and "23009" when the identity number is empty.
 */
package com.sydera.myids.network

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class IdentityCallsTest : BackendTest() {

    @Test
    fun createsAnIdentityAndLoadsItBack() = runBlocking {
        account("u-1", "15550001000", "sip-1")
        val service = ApiServiceFactory.createApiService()

        // The second argument is the new identity number, which is also the last argument of
        // getIdentity below. SMS capability is sent as the string "true".
        val created = service.createIdentity("15550001000", "15550003000", "ORG1", "true", "sip-1", "Work", "sip-1").body()!!
        assertEquals("0", created.code)

        val loaded = service.getIdentity("15550001000", "sip-1", "15550003000").body()!!
        assertEquals("Work", loaded.name)
        // The string "true" sent at creation comes back as the Boolean true.
        assertEquals(true, loaded.smsCapable)
    }

    @Test
    fun refusesAnIdentityWithoutANumber() = runBlocking {
        account("u-1", "15550001000", "sip-1")

        // An empty second argument, the identity number, still gives an HTTP body; the refusal is
        // only in its code.
        val created = ApiServiceFactory.createApiService().createIdentity("15550001000", "", "ORG1", "true", "sip-1", "Work", "sip-1").body()!!

        assertEquals("23009", created.code)
    }
}
