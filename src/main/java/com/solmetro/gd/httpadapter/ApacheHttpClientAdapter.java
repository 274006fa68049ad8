/*
 * Bridges an OkHttp-style adapter interface onto an Apache HttpClient 4 client wrapped in
 * GDHttpClient. A caller picks a verb with setMethod, fills the request with addHeader and
 * setRawBody, then calls execute with the URL; the status, headers, body stream and cookies are
 * then read from the stored response. Client-wide settings such as proxy credentials, parameters
 * and verification switches live on the shared client and outlive each request. Cookies go two
 * ways: addCookie writes into the Apache cookie store, while addCookies and getResponseCookies
 * work through an optional okhttp3 CookieJar.
 */
package com.solmetro.gd.httpadapter;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthSchemeRegistry;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.Credentials;
import org.apache.http.auth.NTCredentials;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpOptions;
import org.apache.http.client.methods.HttpPatch;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpTrace;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.CookieSpec;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.cookie.BasicClientCookie;
import com.solmetro.gd.apachehttp.auth.Kerberos5Credentials;
import org.apache.http.impl.auth.NTLMSchemeFactory;
import org.apache.http.impl.auth.NegotiateSchemeFactory;
import com.solmetro.gd.ndkproxy.GDLog;
import com.solmetro.gd.net.GDHttpClient;
import com.solmetro.gd.http2.HttpClientAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Response;

import app.cookies.CookieStoreJar;

/**
 * Adapts one GDHttpClient to HttpClientAdapter. It holds one request and its last response at a
 * time: setMethod creates the request, the header and body setters fill it, execute executes it,
 * and the getters read the stored response.
 */
public class ApacheHttpClientAdapter implements HttpClientAdapter {
    /**
     * Null until the first successful execute; a failed execute leaves the previous response in
     * place.
     */
    private HttpResponse response;
    /**
     * Null until setMethod; each setMethod call replaces it, so headers and body must be set
     * afterwards.
     */
    private HttpRequestBase request;
    private GDHttpClient httpClient = null;
    private static ApacheHttpClientAdapter instance;
    private CookieJar cookieJar;
    
    public ApacheHttpClientAdapter() {
        httpClient = new GDHttpClient();
    }
    
    /**
     * Creates the shared instance on the first call and returns that same object afterwards;
     * objects made with the public constructor are separate from it.
     */
    public static ApacheHttpClientAdapter getInstance() {
        if (instance == null) {
            instance = new ApacheHttpClientAdapter();
        }
        return instance;
    }
    
    /**
     * Maps adapter option names to HttpClient parameter names for setParameter. Any other name
     * gives null, so callers can tell it has no mapping.
     */
    @Override
    public String translateOption(String name) {
        // Matching ignores case, so "Connect-Timeout" also gives "http.connection.timeout".
        if ("connect-timeout".equalsIgnoreCase(name)) {
            return "http.connection.timeout";
        } else if ("handle-redirect".equalsIgnoreCase(name)) {
            return "http.protocol.handle-redirects";
        } else {
            return null;
        }
    }
    
    @Override
    public void clearCredentials() { httpClient.getCredentialsProvider().clear(); }
    @Override
    public long getContentLength() {
        // Needs a stored response from execute. -1 means there is no entity.
        HttpEntity httpEntity = response.getEntity();
        return httpEntity != null ? httpEntity.getContentLength() : -1;
    }
    @Override
    public void execute(String url) throws IOException {
        GDLog.DBGPRINTF(16, "executeRequest IN\n");
        // Needs setMethod first. URI.create throws IllegalArgumentException for a malformed URL,
        // before anything is sent.
        request.setURI(URI.create(url));
        try {
            response = httpClient.execute(request);
        } catch (IOException ex) {
            // The failure is logged and then rethrown unchanged, so the caller still sees the
            // original IOException.
            GDLog.DBGPRINTF(12, "BBApacheHttpClientAdapterImpl.executeRequest: IOException: ", ex);
            GDLog.DBGPRINTF(12, "BBApacheHttpClientAdapterImpl.executeRequest: IOException: cause: " + ex.getCause());
            throw ex;
        }
    }
    @Override
    public void disableHostVerification() { httpClient.disableHostVerification(); }
    @Override
    public void disablePeerVerification() { httpClient.disablePeerVerification(); }
    @Override
    public String getContentType() {
        HttpEntity httpEntity = response.getEntity();
        if (httpEntity != null) {
            Header header = httpEntity.getContentType();
            if (header != null) {
                return header.getValue();
            }
        }
        return null;
    }
    @Override
    public int getStatusCode() {
        GDLog.DBGPRINTF(16, "BBApacheHttpClientAdapterImpl: getResponseStatusCode IN\n");
        // -1 stands for "no response yet", which is never a real HTTP status.
        if (response == null) {
            GDLog.DBGPRINTF(12, "BBApacheHttpClientAdapterImpl: Response cannot be null\n");
            return -1;
        }
        return response.getStatusLine().getStatusCode();
    }
    @Override
    public void setMethod(String method) throws IOException {
        GDLog.DBGPRINTF(16, "BBApacheHttpClientAdapterImpl::setMethod %s\n", method);
        // Verb matching ignores case; an unknown verb leaves the previous request untouched and
        // fails with IOException.
        if (method.equalsIgnoreCase("DELETE")) {
            this.request = new HttpDelete();
        } else if (method.equalsIgnoreCase("GET")) {
            this.request = new HttpGet();
        } else if (method.equalsIgnoreCase("HEAD")) {
            this.request = new HttpHead();
        } else if (method.equalsIgnoreCase("OPTIONS")) {
            this.request = new HttpOptions();
        } else if (method.equalsIgnoreCase("PATCH")) {
            this.request = new HttpPatch();
        } else if (method.equalsIgnoreCase("POST")) {
            this.request = new HttpPost();
        } else if (method.equalsIgnoreCase("PUT")) {
            this.request = new HttpPut();
        } else if (method.equalsIgnoreCase("TRACE")) {
            this.request = new HttpTrace();
        } else {
            throw new IOException("unsupported method");
        }
    }
    @Override
    public void setProxy(String host, int port, String username, String password, boolean kerberos) {
        Credentials credentials;
        AuthSchemeRegistry authRegistry;
        AuthScope authScope;
        // With an empty host the credentials are tied to the client's configured default proxy;
        // when none is configured, no credentials are stored, though the auth scheme registry
        // below is still replaced.
        if (host.isEmpty()) {
            HttpHost defaultProxy = (HttpHost)this.httpClient.getParams().getParameter("http.route.default-proxy");
            if (defaultProxy != null) {
                authScope = new AuthScope(defaultProxy.getHostName(), defaultProxy.getPort());
            } else {
                authScope = null;
            }
        } else {
            authScope = new AuthScope(host, port);
        }
        if (kerberos) {
            // The host is passed as given, so it may be empty when the default proxy was used for
            // the scope.
            credentials = new Kerberos5Credentials(username, password, host);
            // A new registry holding only this one scheme replaces any earlier one, so each call
            // leaves exactly one proxy auth scheme active.
            authRegistry = new AuthSchemeRegistry();
            authRegistry.register("negotiate", new NegotiateSchemeFactory());
            httpClient.setAuthSchemes(authRegistry);
        } else {
            username = username.replace('\\', '/');
            credentials = new NTCredentials(username + ":" + password);
            authRegistry = new AuthSchemeRegistry();
            authRegistry.register("NTLM", new NTLMSchemeFactory());
            httpClient.setAuthSchemes(authRegistry);
        }
        if (authScope != null) {
            httpClient.getCredentialsProvider().setCredentials(authScope, credentials);
        }
    }
    @Override
    public void setParameter(String name, Object value) { httpClient.getParams().setParameter(name, value); }
    @Override
    public void addHeader(String name, String value) {
        GDLog.DBGPRINTF(16, "BBApacheHttpClientAdapterImpl: setRequestBody IN\n");
        // Content-Length is dropped because the length comes from the body entity set by
        // setRawBody; a copied value could disagree with it.
        if ("content-length".equalsIgnoreCase(name)) {
            GDLog.DBGPRINTF(16, "BBApacheHttpClientAdapterImpl: ignore content-length header\n");
            return;
        }
        request.addHeader(name, value);
    }
    @Override
    public void addCookie(String url, String cookieName, String cookieValue) {
        CookieSpec cookieSpec = httpClient.getCookieSpecs().getCookieSpec("best-match");
        try {
            final URL targetURL = new URL(url);
            final int port = targetURL.getPort() != -1 ? targetURL.getPort() : targetURL.getDefaultPort();
            // The origin is marked secure whatever the scheme, so validation treats the cookie as
            // coming from a secure connection.
            final CookieOrigin cookieOrigin = new CookieOrigin(targetURL.getHost(), port, targetURL.getPath(), true);
            if (cookieSpec == null) {
                GDLog.DBGPRINTF(12, "BBApacheHttpClientAdapter::addCookie - CookieSpec not available in HTTP context\n");
                return;
            }
            final BasicClientCookie clientCookie = new BasicClientCookie(cookieName, cookieValue);
            // The domain is the request host, so the best-match spec's domain check compares the
            // host with itself.
            clientCookie.setDomain(targetURL.getHost());
            cookieSpec.validate(clientCookie, cookieOrigin);
            httpClient.getCookieStore().addCookie(clientCookie);
        } catch (final MalformedURLException e) {
            GDLog.DBGPRINTF(12, "BBApacheHttpClientAdapter::addCookie - Exception while adding a cookie", e);
        } catch (final MalformedCookieException e) {
            GDLog.DBGPRINTF(12, "BBApacheHttpClientAdapter::addCookie - Exception while adding a cookie", e);
        }
    }
    @Override
    public void addCookies(List cookies) {
        // Cookies are stored only when the jar is a CookieStoreJar; otherwise the list is ignored
        // without any log.
        if (cookieJar != null && cookieJar instanceof CookieStoreJar) {
            // The raw list is cast without checking, so each element must be an okhttp3.Cookie or
            // a ClassCastException follows.
            for (Cookie cookie : (List<Cookie>)cookies) {
                ((CookieStoreJar)cookieJar).addCookie(cookie);
            }
        }
    }
    @Override
    public void setCookieJar(final CookieJar cookieJar) { this.cookieJar = cookieJar; }
    @Override
    public void addResponseHeaders(Response.Builder responseBuilder) {
        GDLog.DBGPRINTF(16, "BBApacheHttpClientAdapterImpl: populateOkHttpBuilderWithResponseHeaders IN\n");
        if (response != null && response.getAllHeaders() != null) {
            // Every header is copied in response order, repeats included, so multi-valued headers
            // such as Set-Cookie keep all their values.
            for (Header header : response.getAllHeaders()) {
                responseBuilder.addHeader(header.getName(), header.getValue());
            }
        }
    }
    @Override
    public void setRawBody(byte[] data) {
        GDLog.DBGPRINTF(16, "BBApacheHttpClientAdapterImpl.setRequestBody IN\n");
        // Of the verbs setMethod creates, only POST, PUT and PATCH can carry an entity; for the
        // others, or before any setMethod, the body is logged and discarded.
        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntityEnclosingRequest httpEntityEnclosingRequest = (HttpEntityEnclosingRequest)request;
            ByteArrayEntity entity = new ByteArrayEntity(data);
            httpEntityEnclosingRequest.setEntity(entity);
        } else {
            GDLog.DBGPRINTF(13, "BBApacheHttpClientAdapterImpl: unexpected entity\n");
        }
    }
    @Override
    public void shutdown() {
        httpClient.getConnectionManager().shutdown();
    }
    @Override
    public List getResponseCookies(String url) {
        GDLog.DBGPRINTF(16, "BBApacheHttpClientAdapterImpl: getCookiesFromResponse IN\n");
        // Without a jar, no Set-Cookie header is parsed at all, even when the response has some.
        if (cookieJar == null) return Collections.emptyList();
        final List cookies = new ArrayList();
        try {
            if (response != null && response.getAllHeaders() != null) {
                final HeaderIterator headerIterator = response.headerIterator("Set-Cookie");
                while (headerIterator.hasNext()) {
                    String cookieString = headerIterator.nextHeader().getValue();
                    // Each header is parsed against the given URL, which supplies the default
                    // domain and path; a value Cookie.parse rejects gives null and is skipped.
                    final Cookie cookie = Cookie.parse(HttpUrl.get(url), cookieString);
                    if (cookie != null) {
                        cookies.add(cookie);
                    } else {
                        GDLog.DBGPRINTF(13, "BBApacheHttpClientAdapterImpl: getCookiesFromResponse Failed to parse a Set-Cookie header \n");
                    }
                }
            }
        } catch (Exception e) {
            GDLog.DBGPRINTF(12, "BBApacheHttpClientAdapter::getCookiesFromResponse - Exception while populating cookies from response", e);
            return Collections.emptyList();
        }
        return cookies;
    }
    @Override
    public CookieJar getCookieJar() { return cookieJar; }
    @Override
    public InputStream getInputStream() throws IOException {
        GDLog.DBGPRINTF(16, "BBApacheHttpClientAdapterImpl: getInputStreamFromResponse IN\n");
        // Before any successful execute there is no stream, and callers get null rather than an
        // exception.
        if (response == null) {
            GDLog.DBGPRINTF(12, "BBApacheHttpClientAdapterImpl: Response cannot be null\n");
            return null;
        }
        InputStream inputStream = null;
        HttpEntity entity = response.getEntity();
        if (entity == null) {
            // no entity: hand out an empty stream
            inputStream = new InputStream() {
                @Override
                public int read() {
                    return -1;
                }
            };
        } else {
            try {
                // The stream comes straight from the response entity, so reading it consumes the
                // body held by this adapter.
                inputStream = entity.getContent();
            } catch (IOException e) {
                GDLog.DBGPRINTF(12, "BBApacheHttpClientAdapterImpl: IO Exception at getInputStream\n", e);
                throw e;
            }
        }
        return inputStream;
    }
}
