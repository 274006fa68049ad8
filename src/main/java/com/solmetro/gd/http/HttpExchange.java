/*
 * Abstracts one HTTP exchange: readable headers and URL, a settable status code, and a send call
 * that takes a method code, parameters and body bytes.
 */
package com.solmetro.gd.http;

import java.io.IOException;
import java.util.Map;

public interface HttpExchange {
    Map getHeaders();

    String getUrl();

    int getStatusCode();

    void setStatusCode(int code);

    void send(int method, Map params, byte[] data) throws IOException;
}
