/*
 * Sends one OkHttp Request through an HttpClientAdapter rather than OkHttp's own engine, and
 * builds the adapter's result into an OkHttp Response. The constructor creates the adapter and
 * applies the options. sendRequest stores the target in url, copies the method, cookies, headers
 * and body into the adapter, runs it, and fills the caller's Response.Builder with status,
 * headers, cookies and a body held in memory. On a 401 or 407 it asks the OkHttp client's
 * authenticators for a retry, reconfigures the adapter and repeats the exchange a bounded number
 * of times. An IOException becomes a 500 response that carries the exception.
 */
package com.solmetro.gd.request;

import com.solmetro.gd.apachehttp.impl.auth.KerberosHandler;
import com.solmetro.gd.http2.HttpClientAdapter;
import com.solmetro.gd.http2.HttpClientAdapterInitializer;
import com.solmetro.gd.ndkproxy.GDLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;

import okhttp3.Authenticator;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import v1.SchemeAuthenticator;

public class RequestExecutor {

    /**
     * Supplies the authenticators for 401 and 407 challenges. It stays null until setClient is
     * called, and while it is null createAuthRetryRequest returns null, so no retry happens.
     */
    private OkHttpClient client = null;
    /**
     * True when disableSecureNetwork or either verification option was set. sendRequest then shuts
     * the adapter down after its request.
     */
    private boolean secureNetwork = false;
    private final HttpClientAdapter httpAdapter;
    /**
     * Set at the start of sendRequest and read by the cookie, execute and response-cookie steps
     * that follow.
     */
    private String url;

    /**
     * The flags are combined before the adapter is built because createClient takes the result.
     * applyOptions must run afterwards, since it configures that adapter.
     */
    public RequestExecutor(RequestOptions options, boolean disableSecureNetwork, CookieJar cookieJar) {
        secureNetwork = disableSecureNetwork || options.isHostVerificationDisabled() || options.isPeerVerificationDisabled();
        httpAdapter = HttpClientAdapterInitializer.createClient(secureNetwork, cookieJar);
        applyOptions(options);
    }

    /**
     * The body is written into an okio Buffer and then copied in 8 KB chunks into a byte array,
     * which becomes the adapter's raw body. A contentLength of -1, meaning unknown length, still
     * passes the test and is sent.
     */
    private void writeRequestBody(Request request) throws IOException {

        // The body is forwarded unless contentLength is 0. An empty body is never sent, and for
        // PUT or POST it is only logged.
        if (request.body() != null && request.body().contentLength() != 0) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);

            InputStream is = buffer.inputStream();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int bufferSize = 1024 * 8;
            byte[] chunk = new byte[bufferSize];
            int len = 0;
            while ((len = is.read(chunk)) > 0) {
                byteArrayOutputStream.write(chunk, 0, len);
            }
            httpAdapter.setRawBody(byteArrayOutputStream.toByteArray());
        } else {
            if ("PUT".equals(request.method()) || "POST".equals(request.method())) {
                GDLog.DBGPRINTF(12, "HttpPostRequest: prepareRequestBody: request body cannot be null for %s\n", request.method());

            }
        }

    }

    /**
     * Before any header is copied, the adapter gets the cookies that its own cookie jar holds for
     * url. Each request header is then copied, except Cookie headers, which are turned into
     * adapter cookies.
     */
    private void copyRequestHeaders(Request request) {
        CookieJar cookieJar = httpAdapter.getCookieJar();
        if (cookieJar != null) {
            // The lookup uses the url field. During an auth retry this is still the original
            // request's URL, not the retry request's URL.
            List<Cookie> cookieList = cookieJar.loadForRequest(HttpUrl.get(url).newBuilder().build());
            if (cookieList != null && cookieList.size() > 0) {
                httpAdapter.addCookies(cookieList);
            }
        }
        // Records whether the caller supplied Content-Type, so that a default is added only when
        // it is absent.
        boolean contentTypeExists = false;
        Headers headers = request.headers();
        for (int i = 0; i < headers.size(); i++) {
            Pair<String, String> header = new Pair<>(headers.name(i), headers.value(i));
            // A Cookie header never reaches addHeader. "a=b" becomes cookie a with value b,
            // and text after a second "=" is not passed on.
            if ((header.getFirst()).equalsIgnoreCase("Cookie")) {
                if (header.getSecond().contains("=")) {
                    // The limit of -1 keeps empty trailing parts, so "a=" gives cookie a with an
                    // empty value.
                    String[] cookie = header.getSecond().split("=", -1);
                    httpAdapter.addCookie(url, cookie[0], cookie[1]);
                }
                continue;
            } else if (header.getFirst().equalsIgnoreCase("Content-Type")) {
                contentTypeExists = true;
            }
            httpAdapter.addHeader(header.getFirst().toString(), header.getSecond().toString());
        }

        // For a POST or PUT without an explicit Content-Type, the body's media type is used.
        // String.valueOf turns a null media type into the text "null".
        if (!contentTypeExists && ("POST".equals(request.method()) || "PUT".equals(request.method()))) {
            String contentType = String.valueOf(request.body().contentType());
            GDLog.DBGPRINTF(14, "prepareRequestHeaders: adding header Content-Type: " + contentType + "" + "\n"); //Just for Debug purposes
            httpAdapter.addHeader("Content-Type", contentType);
        }
    }

    /**
     * Returns -1 when there is no authenticator, 1 to use Negotiate, 2 to use NTLM, and 0 to fall
     * back to the authenticator's own authenticate call. Negotiate is checked before NTLM. A
     * scheme is chosen only when the SchemeAuthenticator has not already attempted this response
     * and returns a non-empty token for that scheme. Example: a 401 that offers both Negotiate and
     * NTLM, with an empty Negotiate token and a non-empty NTLM token, gives 2.
     */
    private int checkAuthScheme(Response response, Authenticator auth, boolean isProxy) {
        int authScheme = -1;

        // We have no authenticator so we cannot proceed.
        if (auth == null)
            return authScheme;


        Map<String, List<String>> ResponseHeaders = response.headers().toMultimap();

        List<String> authStrList;
        boolean bUseKerberos = false;
        boolean bUseNtlm = false;

        // Retrieve all authenticate strings
        authStrList = ResponseHeaders.get(isProxy ? "Proxy-Authenticate" : "WWW-Authenticate");
        if (authStrList != null) {
            // Search through all authenticate strings for provided schemes
            for (String hdrStr : authStrList) {
                // Matching is a substring search that ignores case, so one header value can set
                // both flags.
                if (hdrStr.toLowerCase(Locale.ROOT).contains("negotiate"))
                    bUseKerberos = true;
                if (hdrStr.toUpperCase(Locale.ROOT).contains("NTLM"))
                    bUseNtlm = true;
            }
        }

        // If either Kerberos or NTLM schemes were provided, try the matching scheme.
        if ((bUseKerberos || bUseNtlm) && auth instanceof SchemeAuthenticator) {
            // If this response was already attempted, neither scheme is chosen and the result
            // falls through to 0.
            if (!((SchemeAuthenticator)auth).isAuthAttempted(response)) {
                if (bUseKerberos) {
                    String token = ((SchemeAuthenticator) auth).getUsername(SchemeAuthenticator.Scheme.BB_TRY_NEGOTIATE, response);
                    if (!token.isEmpty())
                        authScheme = 1;
                }
                if (authScheme == -1 && bUseNtlm) {
                    String token = ((SchemeAuthenticator)auth).getUsername(SchemeAuthenticator.Scheme.BB_TRY_NTLM, response);
                    if (!token.isEmpty())
                        authScheme = 2;
                }
            }
        }

        // No schemes were found so authenticate the standard way using the original credentials provided to the client.
        if (-1 == authScheme) {
            authScheme = 0;
        }

        return authScheme;
    }

    /**
     * Returns the request to resend after a 401 or 407, or null when no retry is possible. For
     * Negotiate or NTLM it configures the adapter's proxy settings with the credentials and
     * returns the same request unchanged. For result 0 it delegates to the OkHttp Authenticator.
     */
    private Request createAuthRetryRequest(Response response) {
        if (client != null) {
            boolean isProxy = false;

            if (response.code() == HttpURLConnection.HTTP_PROXY_AUTH)
                isProxy = true;

            // Get the authenticator in use.
            Authenticator auth = (isProxy) ? client.proxyAuthenticator() : client.authenticator();

            // Check scheme
            int authScheme = checkAuthScheme(response, auth, isProxy);
            if (authScheme != -1) {
                // Either negotiate or NTLM was found.
                if (authScheme == 1 || authScheme == 2) {
                    String password = "";
                    String username = "";
                    String host = "";

                    // Retrieve the username/password from the authenticator if one was provided.
                    SchemeAuthenticator schemeAuthenticator = (SchemeAuthenticator)auth;
                    SchemeAuthenticator.Scheme scheme = (authScheme == 1) ? SchemeAuthenticator.Scheme.BB_TRY_NEGOTIATE : SchemeAuthenticator.Scheme.BB_TRY_NTLM;
                    username = schemeAuthenticator.getUsername(scheme, response);
                    password = schemeAuthenticator.getPassword(scheme, response);

                    Request request = response.request();
                    int port;
                    // For a proxy challenge the host is blank and the port is 0. For a server
                    // challenge both come from the request URL, so an https URL without an
                    // explicit port gives port 443.
                    if (response.code() == HttpURLConnection.HTTP_PROXY_AUTH) {
                        host = "";
                        port = 0;
                    } else {
                        host = request.url().host();
                        port = request.url().port();
                    }
                    // The last argument is true only for Negotiate, which is scheme 1.
                    httpAdapter.setProxy(host, port, username, password, (1 == authScheme));
                    // We changed proxy so we must retry.
                    return response.request();

                } else if (authScheme == 0) {
                    // Generic authenticate call.
                    Request newRequest = null;
                    // Any exception from authenticate is caught and ignored, which leaves
                    // newRequest null and makes the method return null.
                    try {
                        // authenticate receives a null route.
                        newRequest = auth.authenticate(null, response);
                    } catch (Exception e) {
                    }

                    if (newRequest != null)
                        return newRequest;
                }
            }
        }

        return null;
    }

    /**
     * The verification switches are forwarded first. Each generic option key is then translated by
     * the adapter, and keys that translate to null are skipped.
     */
    private void applyOptions(RequestOptions options) {

        GDLog.DBGPRINTF(16, "RequestExecutor: setup IN\n");

        if (options.isHostVerificationDisabled())
                httpAdapter.disableHostVerification();

        if (options.isPeerVerificationDisabled())
            httpAdapter.disablePeerVerification();

        for (Map.Entry<String, Object> option :
                (Set<Map.Entry<String, Object>>) options.getOptions().entrySet()) {
           String key = httpAdapter.translateOption(option.getKey());
           if (key != null)
               httpAdapter.setParameter(key, option.getValue());
        }
    }

    /**
     * Method, headers and cookies, and body all go into the same adapter, and this must finish
     * before prepareResponseBuilder calls execute.
     */
    private void prepareRequest(Request request) throws IOException {
        httpAdapter.setMethod(request.method());
        copyRequestHeaders(request);
        writeRequestBody(request);
    }

    /**
     * Loops while the latest response is a 401 or 407, replaying the exchange with the retry
     * request and replacing responseResult on each round. It stops when no retry request is
     * available or when the round limit is reached. Reassigning responseStream and contentEntity
     * here has no effect on the caller's variables.
     */
    private void handleAuthChallenges(Request request, Response response, InputStream responseStream, BufferedInputStream contentEntity, ResponseResult responseResult, Response.Builder builder) throws IOException {
        int authRetryCount = 0;
        while(response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_PROXY_AUTH) {
            Request authRetryRequest = createAuthRetryRequest(response);

            if (authRetryRequest == null)
                break;

            // The builder's request is replaced only when the retry carries Proxy-Authorization
            // for a 407 or Authorization for a 401.
            if ((response.code() == HttpURLConnection.HTTP_PROXY_AUTH && authRetryRequest.header("Proxy-Authorization") != null)
                    || (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED && authRetryRequest.header("Authorization") != null))
                builder.request(authRetryRequest);

            // The previous response is closed before the builder is reused for the next round.
            if (response.body() != null)
                response.close();

            prepareRequest(authRetryRequest);
            prepareResponseBuilder(builder);
            responseStream = httpAdapter.getInputStream();
            try {
                contentEntity = new BufferedInputStream(responseStream);
                populateResponseBody(builder, contentEntity);
            } finally {
                if (responseStream != null)
                    responseStream.close();
            }
            response = builder.protocol(Protocol.HTTP_1_1).build();
            responseResult.response = response;
            responseResult.exception = null;

            // The check happens before the increment, so counts 0 to 5 pass and the loop stops
            // after the sixth retry round if the responses are still challenges.
            if (authRetryCount++ >= 5)
               break;
        }
    }

    /**
     * Runs the prepared adapter against url, then copies headers and status into the builder and
     * saves the response cookies into the adapter's cookie jar. It must follow prepareRequest.
     */
    private void prepareResponseBuilder(Response.Builder builder) throws IOException {
            httpAdapter.execute(url);
            httpAdapter.addResponseHeaders(builder);

            CookieJar cookieJar = httpAdapter.getCookieJar();
            if (cookieJar != null) {
                cookieJar.saveFromResponse(HttpUrl.get(url).newBuilder().build(),
                        httpAdapter.getResponseCookies(url));
            }

            builder.code(httpAdapter.getStatusCode());
    }

    /**
     * Reads the whole response stream into memory in 8 KB chunks and sets it as the builder's
     * body, using the adapter's content type and length. The message is set to an empty string
     * because Response.Builder.build rejects a null message.
     */
    private void populateResponseBody(Response.Builder builder, BufferedInputStream contentEntity) throws IOException {
        GDLog.DBGPRINTF(16, "RequestExecutor: populateOkHttpResponseBody - IN\n");
        OutputStream outputStream = null;
        try {
            Buffer buffer = new Buffer();
            outputStream = buffer.outputStream();
            int bufferSize = 1024 * 8;
            byte[] chunk = new byte[bufferSize];
            int len = 0;
            while ((len = contentEntity.read(chunk)) > 0) {
                outputStream.write(chunk, 0, len);
            }
            // buffer.peek gives a source over the bytes without consuming the buffer. A null
            // adapter content type leaves the media type null.
            ResponseBody responseBody = ResponseBody.create(
                    (null != httpAdapter.getContentType()) ? MediaType
                            .parse(httpAdapter.getContentType()) : null,
                    httpAdapter
                            .getContentLength(),
                    buffer.peek());
            builder.body(responseBody);
            builder.message("");

        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    GDLog.DBGPRINTF(12, "RequestExecutor: IO Exception while closing the output stream", e);
                }
            }
        }
    }

    /**
     * Runs one complete exchange. On success the result holds the response, possibly after auth
     * retries, and a null exception. On an IOException it holds a 500 response together with the
     * exception.
     */
    ResponseResult sendRequest(Request request, Response.Builder builder) {
        url = request.url().toString();

        GDLog.DBGPRINTF(14, "RequestExecutor:sendRequest url=" + url + "\n");

        ResponseResult responseResult = new ResponseResult();
        InputStream responseStream = null;
        BufferedInputStream contentEntity = null;

        try {
            Response response;
            prepareRequest(request);
            prepareResponseBuilder(builder);
            responseStream = httpAdapter.getInputStream();
            contentEntity = new BufferedInputStream(responseStream);
            populateResponseBody(builder, contentEntity);
            // The adapter does not report a protocol, so HTTP/1.1 is set. build also needs the
            // request, code and message that were set earlier.
            response = builder.protocol(Protocol.HTTP_1_1).build();
            responseResult.response = response;
            responseResult.exception = null;
            //Code below takes care of requests which are get auth details when challenged
            handleAuthChallenges(request, response, responseStream, contentEntity, responseResult, builder);

        } catch (IOException e) {
            GDLog.DBGPRINTF(12, "RequestExecutor: Exception processing response from GD Http layer", e);
            // If execute had already run, the builder keeps the headers it received, and only the
            // body, message and code are replaced.
            builder.body(ResponseBody.create(MediaType
                    .parse("text/plain"), "Exception while processing the request"));
            builder.message("Exception while processing the request");
            builder.code(HttpURLConnection.HTTP_INTERNAL_ERROR);
            responseResult.response = builder.protocol(Protocol.HTTP_1_1).build();
            responseResult.exception = e;
        } finally {
            try {
                if (responseStream != null)
                    responseStream.close();
                // The adapter is shut down only when secureNetwork is true.
                if (!(httpAdapter == null) && secureNetwork)
                    httpAdapter.shutdown();
            } catch (IOException e) {
                GDLog.DBGPRINTF(12,
                        "RequestExecutor: IOException while closing the input stream" +
                                " contentEntity", e);
            }

        }
        return responseResult;
    }

    /**
     * Clears the KerberosHandler instance's cache and this executor's adapter credentials.
     */
    public void clearCache() {
        KerberosHandler.getInstance()
                .clearCache();

        httpAdapter.clearCredentials();
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }
}
