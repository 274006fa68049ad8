/*
 * Supplies a new GnpTokenRequest on each create call, so the tasks it produces acquire and release
 * GNP tokens around their requests.
 */
package com.solmetro.gd.http3;

import com.solmetro.gd.file2.RequestSource;
import com.solmetro.gd.lifecycle.Connection;
import com.solmetro.gd.lifecycle.LifecycleListener;
import com.solmetro.gd.network.RequestTask;
import com.solmetro.gd.network.RequestTaskProvider;

public class RequestHandlerFactory implements RequestTaskProvider {

    @Override
    public RequestTask create(RequestSource source, Connection connection,
            LifecycleListener listener) {
        return new GnpTokenRequest(source, connection, listener);
    }

}
