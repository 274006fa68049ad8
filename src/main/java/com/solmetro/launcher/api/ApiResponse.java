/*
 * Turns the result of an HTTP call, or a failure before one finished, into an immutable value
 * holding a status category, the numeric code, headers, an optional body and an error message.
 * fromHttpResponse classifies a real response. requestInvalid, networkFailed, requestFailed and
 * sslError build error values with code -1 and no headers or body. Callers check isSuccessful,
 * read the body with parseBody and ask shouldRetry whether to send again.
 */
package com.solmetro.launcher.api;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import requests.ContentType;
import requests.RequestBody;

public class ApiResponse {

    enum ResponseStatus {
        HTTP_STATUS_SUCCESSFUL, HTTP_STATUS_UNSUCCESSFUL, HTTP_NOT_FOUND, HTTP_UNPROCESSABLE_ENTITY, HTTP_INTERNAL_SERVICE_ERROR, HTTP_BAD_GATEWAY,
        HTTP_SERVICE_NOT_AVAILABLE, RESPONSE_INVALID, REQUEST_FAILED, REQUEST_INVALID, SSL_ERROR, REQUEST_NETWORK_FAILED
    }

    private final Map headers;
    private final RequestBody body;
    private final ResponseStatus status;
    private final int httpStatus;
    private final String errorMessage;

    private ApiResponse(ResponseStatus status, int httpStatus, Map headers, RequestBody body, String errorMessage) {
        this.status = status;
        this.httpStatus = httpStatus;
        this.headers = headers;
        this.body = body;
        this.errorMessage = errorMessage;
    }

    /**
     * Only 2xx responses keep a body: the bytes are decoded as UTF-8 and tagged with the first
     * "content-type" value, or JSON when that header is absent or empty. 404, 422, 500, 502 and
     * 503 get their own status, with headers but no body. Any other code, such as 301, goes
     * through requestFailed, so the code becomes -1 and the headers are dropped.
     */
    public static ApiResponse fromHttpResponse(int resCode, Map headers, byte[] bodyStream) {
        if (isSuccessCode(resCode)) {
            // The lookup uses the exact lowercase key and casts the value to a list; a header
            // stored under another casing is not found, and JSON is assumed.
            List<String> contentTypes = (List<String>) headers.get("content-type");
            ContentType contentType = ContentType.JSON;
            if (contentTypes != null && !contentTypes.isEmpty()) {
                contentType = ContentType.fromString(contentTypes.get(0));
            }
            String body = new String(bodyStream, StandardCharsets.UTF_8);
            return new ApiResponse(ResponseStatus.HTTP_STATUS_SUCCESSFUL, resCode, headers, new RequestBody(contentType, body), null);
        } else if (resCode == 404) {
            return new ApiResponse(ResponseStatus.HTTP_NOT_FOUND, resCode, headers, null, null);
        } else if (resCode == 422) {
            return new ApiResponse(ResponseStatus.HTTP_UNPROCESSABLE_ENTITY, resCode, headers, null, null);
        } else if (resCode == 500) {
            return new ApiResponse(ResponseStatus.HTTP_INTERNAL_SERVICE_ERROR, resCode, headers, null, null);
        } else if (resCode == 502) {
            return new ApiResponse(ResponseStatus.HTTP_BAD_GATEWAY, resCode, headers, null, null);
        } else if (resCode == 503) {
            return new ApiResponse(ResponseStatus.HTTP_SERVICE_NOT_AVAILABLE, resCode, headers, null, null);
        } else {
            return requestFailed("makeServerResponse: bad status " + resCode);
        }
    }

    private static boolean isSuccessCode(int httpCode) {
        return httpCode >= 200 && httpCode < 300;
    }

    public static ApiResponse requestInvalid(String errorMessage) {
        return new ApiResponse(ResponseStatus.REQUEST_INVALID, -1, null, null, errorMessage);
    }

    public static ApiResponse networkFailed(String errorMessage) {
        return new ApiResponse(ResponseStatus.REQUEST_NETWORK_FAILED, -1, null, null, errorMessage);
    }

    public static ApiResponse requestFailed(String errorMessage) {
        return new ApiResponse(ResponseStatus.REQUEST_FAILED, -1, null, null, errorMessage);
    }

    public static ApiResponse sslError(String errorMessage) {
        return new ApiResponse(ResponseStatus.SSL_ERROR, -1, null, null, errorMessage);
    }

    /**
     * Returns false for REQUEST_FAILED and the five HTTP error statuses, and true for every other
     * status, success included; shouldRetry negates it.
     */
    private boolean isNotRetryable() {
        switch (status) {
            case REQUEST_FAILED:
            case HTTP_NOT_FOUND:
            case HTTP_UNPROCESSABLE_ENTITY:
            case HTTP_INTERNAL_SERVICE_ERROR:
            case HTTP_BAD_GATEWAY:
            case HTTP_SERVICE_NOT_AVAILABLE:
                return false;
            default:
                return true;
        }
    }

    public int getHttpStatus() {
        return httpStatus;
    }

    /**
     * Any exception gives null, including the NullPointerException from a missing body on every
     * non-2xx response, so callers must treat null as failure.
     */
    public <T> T parseBody(Class<T> cls) {
        try {
            return this.body.parseAs(cls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Error values show code -1, and a missing message, header map or body each gets placeholder
     * text.
     */
    public String toDebugString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Response:").append(isSuccessful() ? "SUCCESSFUL" : "ERROR").append("(").append(httpStatus).append(");");
        if (!TextUtils.isEmpty(errorMessage)) {
            builder.append("APIError Details:").append(errorMessage).append(";");
        }
        builder.append("Response Headers:");
        if (headers == null || headers.isEmpty()) {
            builder.append("  ").append("Empty header");
        } else {
            for (Object name : headers.keySet()) {
                builder.append("  ").append("\"").append(name).append("\"").append(" = ")
                        .append("\"").append(headers.get(name)).append("\"").append(",");
            }
        }
        builder.append(";").append("Response Body:").append(body != null ? body.getContent() : "Empty body");
        return builder.toString();
    }

    public boolean isRequestInvalid() {
        return status == ResponseStatus.REQUEST_INVALID;
    }

    public boolean isNetworkFailed() {
        return status == ResponseStatus.REQUEST_NETWORK_FAILED;
    }

    public boolean isSuccessful() {
        return status == ResponseStatus.HTTP_STATUS_SUCCESSFUL;
    }

    /**
     * True only for REQUEST_FAILED, 404, 422, 500, 502 and 503; a network failure, an invalid
     * request, an SSL error or a 200 all give false.
     */
    public boolean shouldRetry() {
        return !isRequestInvalid() && !isNetworkFailed() && !isNotRetryable();
    }

    @Override
    public String toString() {
        return "status: " + status + ", httpStatus: " + httpStatus;
    }
}
