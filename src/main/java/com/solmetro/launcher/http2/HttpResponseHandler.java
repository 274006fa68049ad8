/*
 * Turns an Apache HttpClient response into the application's ApiResponse. HttpResponseReader first
 * reads the status code, the header map and the body bytes, and all three are then passed to
 * ApiResponse.fromHttpResponse.
 */
package com.solmetro.launcher.http2;

import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import com.solmetro.launcher.api.ApiResponse;

public class HttpResponseHandler implements ResponseHandler
{
  @Override
  public ApiResponse handleResponse(HttpResponse httpResponse) 
  {
    HttpResponseReader reader = new HttpResponseReader(httpResponse);
    return ApiResponse.fromHttpResponse(reader.getStatusCode(), reader.getHeaders(), reader.getBody());
  }
}
