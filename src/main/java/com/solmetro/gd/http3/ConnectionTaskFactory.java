/*
 * Builds ConnectionTask objects for the connection layer, handing each one the GnpTokenManager
 * given at construction so every task from one factory shares that manager.
 */
package com.solmetro.gd.http3;

import com.solmetro.gd.http.HttpExchange;
import com.solmetro.gd.lifecycle.Connection;
import com.solmetro.gd.network.BaseConnectionTask;
import com.solmetro.gd.network.ConnectionTaskProvider;
import com.solmetro.gd.network.RequestTask;
import com.solmetro.gd.network.ResultListener;

public class ConnectionTaskFactory implements ConnectionTaskProvider {
	private final GnpTokenManager tokenManager;

	public ConnectionTaskFactory(GnpTokenManager tokenManager) {
		this.tokenManager = tokenManager;
	}

	@Override
	public BaseConnectionTask createConnectionTask(
			ResultListener requestListener, HttpExchange exchange,
			Connection connection, RequestTask task) {
		// The token manager is inserted between the exchange and the connection in
		// ConnectionTask's argument order.
		return new ConnectionTask(requestListener, exchange,
				tokenManager, connection, task);

	}

}
