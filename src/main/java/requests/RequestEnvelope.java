package requests;

import com.solmetro.launcher.api.ApiResponse;
import com.solmetro.launcher.api.ResponseCallback;
import com.solmetro.launcher.backoff.RetryPolicy;

/**
 * A request on its way: the spec, where its outcome goes, its retry policy and the latest
 * response.
 */
public class RequestEnvelope {

    private final RequestSpec spec;
    private final ResponseCallback callback;
    private final RetryPolicy retryPolicy;
    private ApiResponse response;

    public RequestEnvelope(RequestSpec spec, ResponseCallback callback, RetryPolicy retryPolicy) {
        this.spec = spec;
        this.callback = callback;
        this.retryPolicy = retryPolicy;
    }

    public RequestSpec getSpec() {
        return spec;
    }

    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    public ApiResponse getResponse() {
        return response;
    }

    public void setResponse(ApiResponse response) {
        this.response = response;
    }

    /**
     * True when the retry policy takes the response as the outcome.
     */
    public boolean isAccepted() {
        return retryPolicy.isAccepted(response);
    }

    /**
     * Hands the response to the caller's callback.
     */
    public void finish() {
        callback.onResponse(response, spec);
    }
}
