package com.solmetro.gd.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solmetro.gd.cookie.CookieStoreHolder;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Cookie;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class SecureHttpTest {
    private HttpServer server;
    /**
     * Counts 401 answers so a test can check how many times the server challenged.
     */
    private final AtomicInteger challenges = new AtomicInteger();

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back later from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/profile", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            byte[] body;
            // A missing header yields null, which also fails the comparison and draws a challenge.
            if (!Credentials.basic("user", "secret").equals(auth)) {
                challenges.incrementAndGet();
                exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"container\"");
                body = "denied".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(401, body.length);
            } else {
                exchange.getResponseHeaders().add("Set-Cookie", "session=abc123; Path=/");
                exchange.getResponseHeaders().add("Content-Type", "text/plain");
                body = "hello user".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
            }
            // Closing the response body stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The cookie store is shared, so a session cookie from an earlier test could otherwise
        // satisfy the later check.
        CookieStoreHolder.getCookieStore().clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void answersAnAuthChallengeAndKeepsTheServersCookie() throws IOException {
        final RequestProcessor processor = new RequestProcessor();
        // On a 401 the authenticator retries with the Basic header: the first call is challenged
        // and the retry succeeds, so challenges ends at 1.
        OkHttpClient client = new OkHttpClient.Builder()
                .authenticator((route, response) -> response.request().newBuilder()
                        .header("Authorization", Credentials.basic("user", "secret")).build())
                .addInterceptor(processor)
                .build();
        // The processor is added while the client does not yet exist, so the built client is
        // passed to it afterwards.
        processor.setClient(client);

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/profile";
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            assertEquals("hello user", response.body().string());
        }
        assertEquals(1, challenges.get());

        boolean found = false;
        for (Cookie cookie : CookieStoreHolder.getCookieStore().getCookies()) {
            // Any cookie named session with value abc123 anywhere in the store sets found.
            found |= cookie.name().equals("session") && cookie.value().equals("abc123");
        }
        assertTrue(found);
    }

    @Test
    public void postsAStreamedBodyOfUnknownLength() throws IOException {
        server.createContext("/notes", exchange -> {
            ByteArrayOutputStream received = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] chunk = new byte[1024];
                // Reads in 1024-byte chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(chunk)) > 0; ) {
                    received.write(chunk, 0, n);
                }
            }
            byte[] body = received.toByteArray();
            // For HttpServer, -1 means no response body while 0 would select chunked output, so an
            // empty echo is sent with -1.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        RequestProcessor processor = new RequestProcessor();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(processor).build();
        processor.setClient(client);
        // contentLength is not overridden, so OkHttp sees -1 and sends the body chunked, with no
        // Content-Length.
        RequestBody streamed = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("text/plain");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeUtf8("meeting at noon");
            }
        };

        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/notes";
        try (Response response = client.newCall(new Request.Builder().url(url).post(streamed).build()).execute()) {
            assertEquals(200, response.code());
            // The server echoes what it read, so matching text shows that the streamed body
            // arrived whole.
            assertEquals("meeting at noon", response.body().string());
        }
    }
}
