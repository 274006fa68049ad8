/*
 * Performs one HTTP request with HttpURLConnection and keeps its outcome. send merges the caller's
 * parameters into the stored headers, sends them with GET or POST, and writes the body if there is
 * one. It then records the status code and reads the whole response. The headers map lives as long
 * as the object, so headers from earlier send calls stay in it.
 */
package com.solmetro.gd.network;

import com.solmetro.gd.http.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * An exchange over HttpURLConnection: send() writes the request (GET or POST with a body) and keeps
 * the status code and the response body.
 */
public class UrlExchange implements HttpExchange {
    private final String url;
    private final Map headers = new HashMap();
    private int statusCode;
    private byte[] response;

    public UrlExchange(String url) {
        this.url = url;
    }

    @Override
    public Map getHeaders() {
        return headers;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public void setStatusCode(int code) {
        statusCode = code;
    }

    public byte[] getResponse() {
        return response;
    }

    @Override
    public void send(int method, Map params, byte[] data) throws IOException {
        // Parameters overwrite stored headers that have the same key; all other earlier entries
        // stay.
        headers.putAll(params);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any method value other than BaseConnectionTask.POST is sent as GET.
            connection.setRequestMethod(method == BaseConnectionTask.POST ? "POST" : "GET");
            for (Object key : headers.keySet()) {
                connection.setRequestProperty(String.valueOf(key), String.valueOf(headers.get(key)));
            }
            // A null body means nothing is written and output is not enabled, as for a plain GET.
            if (data != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(data);
                }
            }
            statusCode = connection.getResponseCode();
            // HttpURLConnection throws from getInputStream for error statuses, so codes of 400 and
            // up are read from the error stream, which may be null.
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = stream.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
            }
            // When the error stream is absent, the response is an empty array rather than null.
            response = body.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
