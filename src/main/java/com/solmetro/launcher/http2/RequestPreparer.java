/*
 * Fills in an HttpClient request from a RequestSpec and DeviceInfo. applyBody attaches the spec's
 * body as a UTF-8 string entity along with its Content-Type. addSpecHeaders adds fixed accept,
 * platform, version and token headers, then the spec's own headers. The two public methods do not
 * depend on each other, and the caller must call each one once; addHeader appends, so a repeated
 * call duplicates headers.
 */
package com.solmetro.launcher.http2;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;

import app.device.DeviceInfo;
import requests.RequestBody;
import requests.RequestSpec;

import java.nio.charset.UnsupportedCharsetException;

public class RequestPreparer
{
  private final HttpUriRequest clientInfoRequest;
  private final DeviceInfo clientInfo;
  private final RequestSpec spec;
  
  public RequestPreparer(HttpUriRequest request, RequestSpec spec, DeviceInfo clientInfo)
  {
    this.clientInfoRequest = request;
    this.clientInfo = clientInfo;
    this.spec = spec;
  }
  
  private boolean isEnclosing()
  {
    // Only entity-enclosing requests can carry a body; for any other request a spec body is
    // silently ignored.
    return clientInfoRequest instanceof HttpEntityEnclosingRequestBase;
  }
  
  private void writeBody()
  {
    HttpEntityEnclosingRequestBase req = (HttpEntityEnclosingRequestBase) clientInfoRequest;
    RequestBody body = spec.getBody();
    // If the charset is rejected, neither the entity nor the Content-Type header is set, and the
    // request goes out without a body.
    try 
    {
      req.setEntity(new StringEntity(body.getContent(), "UTF-8"));
      req.addHeader("Content-Type", body.getContentType().getMimeType());
    } 
    catch (UnsupportedCharsetException e) 
    {
      e.printStackTrace();
    }
  }
  
  private void addDefaultHeaders()
  {
    clientInfoRequest.addHeader("Accept", spec.getAcceptType().getMimeType());
    clientInfoRequest.addHeader("x-user-agent", clientInfo.getPlatform());
    clientInfoRequest.addHeader("x-gc-version", clientInfo.getOsVersion());
    // The same DeviceInfo value is sent under both token header names.
    clientInfoRequest.addHeader("X-Good-GD-AuthToken", clientInfo.getValue());
    clientInfoRequest.addHeader("X-Auth-Token", clientInfo.getValue());
  }
  
  public void applyBody()
  {
    if (spec.hasBody() && isEnclosing())
    {
      writeBody();
    }
  }
  
  public void addSpecHeaders()
  {
    addDefaultHeaders();
    // Spec headers are appended after the defaults, so a spec header that shares a name with a
    // default adds a second value instead of replacing it.
    for (RequestSpec.Header header : spec.getHeaders())
    {
      clientInfoRequest.addHeader(header.name, header.value);
    }
  }
}
