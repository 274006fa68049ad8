package com.solmetro.gd.http2;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import okhttp3.CookieJar;
import okhttp3.Response;

/**
 * One HTTP exchange: set the method, headers, body, proxy and verification options, then call
 * execute and read the response through the getters below.
 */
public interface HttpClientAdapter {
	void setParameter( String name, Object value );
	String translateOption(String name);
	void clearCredentials();
	void addHeader( String name, String value );
	void addCookies( List cookies );
	void addResponseHeaders(Response.Builder responseBuilder);
	void setRawBody(final byte[] body_bytes);

	void execute( String url ) throws IOException;
	void addCookie(String url, String cookieName, String cookieValue);

	void setMethod(String method) throws IOException;
	void shutdown();
	void disablePeerVerification();
	void disableHostVerification();
	void setCookieJar(CookieJar cookieJar);
	public CookieJar getCookieJar();

	void setProxy( String host, int port, String username, String password, boolean kerberos);

	/**
	 * The response getters below are read after this call.
	 */
	List getResponseCookies(String url);

	/* Responses from the server */

	/* Stream to the response body. */
	InputStream getInputStream() throws IOException;

	/* The Content Type of the response */
	String getContentType();

	/* The Content Length of the response */
	long getContentLength();

	/* The Response code */
	int getStatusCode();

}
