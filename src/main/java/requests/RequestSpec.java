/*
 * Describes one HTTP call and is fixed at construction, except for the server endpoint, which is
 * set later and changes what getUrl and describe return. Static factories choose the method:
 * create picks GET or POST depending on whether a body is given, and the others fix it. Each
 * instance takes a fresh id from a shared atomic counter. At construction, the Builder's headers
 * are copied into an array.
 */
package requests;

import com.solmetro.launcher.servers.ServerEndpoint;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One request to a service found through the container's service discovery: method, path on the
 * service's server, headers and an optional body.
 */
public class RequestSpec {

    public enum Method {
        GET, POST, PUT, DELETE
    }

    public static class Header {
        public final String name;
        public final String value;

        public Header(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public String toString() {
            return name + ": " + value;
        }
    }

    /**
     * Collects the request's own headers.
     */
    public static class Builder {
        private final List<Header> headers = new ArrayList<>();

        public Builder addHeader(String name, String value) {
            headers.add(new Header(name, value));
            return this;
        }
    }

    /**
     * Shared by all instances; incrementAndGet makes the first id 1 and gives no duplicates when
     * threads create specs at the same time.
     */
    private static final AtomicInteger ids = new AtomicInteger();

    private final int id = ids.incrementAndGet();
    private final String service;
    private final String path;
    private final Method method;
    private final Header[] headers;
    private final RequestBody body;
    private ServerEndpoint serverEndpoint;

    private RequestSpec(String service, String path, Method method, Builder builder, RequestBody body) {
        this.service = service;
        this.path = path;
        this.method = method;
        // The array is a snapshot, so headers added to the Builder afterwards do not reach this
        // spec; a null builder gives an empty array.
        this.headers = builder == null ? new Header[0] : builder.headers.toArray(new Header[0]);
        this.body = body;
    }

    /**
     * A GET, or a POST when there is a body.
     */
    public static RequestSpec create(String service, String path, Builder builder, RequestBody body) {
        // A null body gives GET; any RequestBody, even one whose content is null, gives POST.
        return new RequestSpec(service, path, body == null ? Method.GET : Method.POST, builder, body);
    }

    public static RequestSpec create(String service, String path, Builder builder) {
        return create(service, path, builder, null);
    }

    public static RequestSpec get(String service, String path, Builder builder) {
        return new RequestSpec(service, path, Method.GET, builder, null);
    }

    public static RequestSpec post(String service, String path, Builder builder, RequestBody body) {
        return new RequestSpec(service, path, Method.POST, builder, body);
    }

    public static RequestSpec put(String service, String path, Builder builder, RequestBody body) {
        return new RequestSpec(service, path, Method.PUT, builder, body);
    }

    public static RequestSpec delete(String service, String path, Builder builder) {
        return new RequestSpec(service, path, Method.DELETE, builder, null);
    }

    public int getId() {
        return id;
    }

    public String getService() {
        return service;
    }

    public String getPath() {
        return path;
    }

    public Method getMethod() {
        return method;
    }

    /**
     * The stored array itself is returned, so writing into it changes this spec's headers.
     */
    public Header[] getHeaders() {
        return headers;
    }

    public RequestBody getBody() {
        return body;
    }

    public boolean hasBody() {
        return body != null;
    }

    /**
     * Always JSON, whatever the body's content type is.
     */
    public ContentType getAcceptType() {
        return ContentType.JSON;
    }

    public ServerEndpoint getServerEndpoint() {
        return serverEndpoint;
    }

    public void setServerEndpoint(ServerEndpoint serverEndpoint) {
        this.serverEndpoint = serverEndpoint;
    }

    /**
     * The server's URL joined with the path, or the path alone before a server is chosen.
     */
    public String getUrl() {
        // Joined as is, with no slash added or removed between the server URL and the path.
        return serverEndpoint == null ? path : serverEndpoint.getUrl() + path;
    }

    public String describe() {
        StringBuilder builder = new StringBuilder();
        builder.append(method).append(' ').append(service).append(' ').append(getUrl()).append(';');
        for (Header header : headers) {
            builder.append(' ').append(header).append(';');
        }
        // getContent serializes the body here, so describe throws IllegalStateException when no
        // serializer is registered for the content's class and type.
        builder.append(" Body: ").append(body != null ? body.getContent() : "Empty body");
        return builder.toString();
    }
}
