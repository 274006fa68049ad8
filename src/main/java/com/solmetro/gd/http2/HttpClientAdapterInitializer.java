/*
 * Builds an HttpClientAdapter for a caller. Concurrent requests get a new ApacheHttpClientAdapter,
 * and other requests get the adapter from ApacheHttpClientAdapter.getInstance. In both cases the
 * given cookie jar is set on the adapter before it is returned.
 */
package com.solmetro.gd.http2;

import com.solmetro.gd.httpadapter.ApacheHttpClientAdapter;
import com.solmetro.gd.ndkproxy.GDLog;

import okhttp3.CookieJar;

public abstract class HttpClientAdapterInitializer {

	public static HttpClientAdapter createClient
	(boolean areRequestsConcurrent , CookieJar jar	)
	{
		HttpClientAdapter adapter = null;
		if (areRequestsConcurrent){
			GDLog.DBGPRINTF(16, 
					"BBDefaultHttpClientAdapterInitializer: These are concurrent Requests. Creating new instances of HttpClient per thread.\n"); 
			adapter = new ApacheHttpClientAdapter();
		} else {
			GDLog.DBGPRINTF(16, 
					"BBDefaultHttpClientAdapterInitializer: These are *not* concurrent Requests. Hence we share the same instance.\n"); 
			adapter = ApacheHttpClientAdapter.getInstance();
		}
		adapter.setCookieJar(jar);
		return adapter;
	}
}
