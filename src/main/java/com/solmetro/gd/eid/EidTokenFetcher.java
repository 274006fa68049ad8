package com.solmetro.gd.eid;

import com.garrobex.security.jwt.BBDJWTokenCallback;

/**
 * Requests EID tokens
 */
public interface EidTokenFetcher {
	/**
	 * Requests an EID token; the result is delivered to the callback
	 */
	void getEIDToken(String scheme, String resource, BBDJWTokenCallback callback, boolean withDelay, String action);
}
