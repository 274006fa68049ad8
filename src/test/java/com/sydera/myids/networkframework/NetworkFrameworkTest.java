/*
 * Checks that a NetworkFramework made under a plain Application reports the host of
 * ApiServiceFactory's base URL as its ADK address, its SIP address and its first configured
 * address, with no secondary address.
 */
package com.sydera.myids.networkframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.net.Uri;

import com.sydera.myids.network.ApiServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Without SIP settings, the registrar and the ADK pings go to the backend's host, not a fixed address. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NetworkFrameworkTest {

    @Test
    public void registrarAndAdkAreTheBackendsHost() {
        NetworkFramework network = new NetworkFramework();
        // Only the host part of the base URL is compared; its scheme, port and path play no part.
        String host = Uri.parse(ApiServiceFactory.getBaseUrl()).getHost();

        assertEquals(host, network.getAdkAddress());
        assertEquals(host, network.getSipAddress());
        assertEquals(host, NetworkFramework.Companion.getConfig().getAddresses().get(0));
        assertNull(network.getSecondaryAddress());
    }
}
