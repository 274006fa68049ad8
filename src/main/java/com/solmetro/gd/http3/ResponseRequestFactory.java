/*
 * Creates ResponseRequest objects, passing each the raw request bytes, exchange, connection and
 * task together with the GnpTokenManager given to this factory's constructor.
 */
package com.solmetro.gd.http3;

import com.solmetro.gd.http.HttpExchange;
import com.solmetro.gd.lifecycle.Connection;
import com.solmetro.gd.network.BaseResponseRequest;
import com.solmetro.gd.network.RequestTask;
import com.solmetro.gd.network.ResponseRequestProvider;
import com.solmetro.gd.network.ResultListener;

public class ResponseRequestFactory implements
		ResponseRequestProvider {
	/**
	 * Set only in the constructor and shared by every request this factory creates.
	 */
	private GnpTokenManager tokenManager;

	public ResponseRequestFactory(GnpTokenManager tokenManager) {
		this.tokenManager = tokenManager;
	}

	@Override
	public BaseResponseRequest createResponseRequest(
			ResultListener resultlistener, byte[] request,
			HttpExchange exchange, Connection connection,
			RequestTask task) {
		// The token manager is placed after the exchange in ResponseRequest's argument order.
		return new ResponseRequest(resultlistener, request,
				exchange, tokenManager, connection, task);
	}

}
