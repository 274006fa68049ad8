/*
 * Reads one HttpClient response into plain values: the status code, a map from lower-cased header
 * names to lists of values, and the body as a byte array. Each getter works on the wrapped
 * response on its own. A missing entity, a missing header array or a read failure gives an empty
 * result instead of an exception.
 */
package com.solmetro.launcher.http2;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HttpResponseReader 
{
  private final HttpResponse response;

  public HttpResponseReader(HttpResponse response) 
  {
    this.response = response;
  }

  /**
   * Groups the raw header array by name through HeaderMapBuilder; an empty array gives an empty
   * map.
   */
  private Map toHeaderMap(Header[] allHeaders) 
  {
    HeaderMapBuilder builder = new HeaderMapBuilder();
    for (Header header : allHeaders) 
    {
      builder.addHeader(header);
    }
    return builder.toMap();
  }
  
  /**
   * Collects header values under their lower-cased names in arrival order, so two Set-Cookie
   * headers become one key "set-cookie" with a two-element list.
   */
  private static class HeaderMapBuilder 
  {
    private final Map headers = new HashMap();

    private List createList(String type) 
    {
      List values = new ArrayList();
      headers.put(type, values);
      return values;
    }

    private List getOrCreateList(String type) 
    {
      return this.headers.containsKey(type) ? (List) this.headers.get(type) : createList(type);
    }

    public Map toMap() 
    {
      // The copy is shallow: the map is new, but the value lists are still the builder's own.
      return new HashMap(headers);
    }

    public void addHeader(Header header) 
    {
      // Names are lower-cased with the root locale, so lookups must use lower-case keys.
      // Headers differing only in case merge into one list.
      getOrCreateList(header.getName().toLowerCase(Locale.ROOT)).add(header.getValue());
    }
  }
  
  private byte[] readStream(InputStream inputStream) throws IOException 
  {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024];

    // Copies 1 KB at a time until read returns -1 at end of stream, writing only the len bytes
    // actually read.
    for (int len; (len = inputStream.read(buffer)) != -1; ) 
    {
      outputStream.write(buffer, 0, len);
    }
    return outputStream.toByteArray();
  }

  public byte[] getBody() 
  {
    HttpEntity entity = response.getEntity();
    try 
    {
      // A response without an entity yields an empty array, not null.
      return entity == null ? new byte[0] : readStream(entity.getContent());
    } 
    catch (IOException e) 
    {
      // A read failure also yields an empty array, so callers cannot tell it apart from an empty
      // body.
      return new byte[0];
    }
  }

  public Map getHeaders() 
  {
    Header[] allHeaders = response.getAllHeaders();
    // A null header array becomes the immutable empty map.
    return allHeaders == null ? Collections.emptyMap() : toHeaderMap(allHeaders);
  }

  public int getStatusCode() 
  {
    return response.getStatusLine().getStatusCode();
  }
}
