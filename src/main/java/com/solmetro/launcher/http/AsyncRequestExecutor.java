/*
 * Runs each request envelope off the main thread and hands the filled envelope back on the main
 * thread. execute wraps the envelope in a RequestJob, whose start queues work on a single worker
 * thread, so jobs run one at a time in submission order. runRequest checks connectivity, builds
 * the HTTP request through the strategy, sends it and stores an ApiResponse on the envelope. The
 * envelope is then posted to the main Handler, where the strategy's handleResponse processes it. A
 * TimedException thrown there passes the carried envelope to run2 again after its delay.
 */
package com.solmetro.launcher.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import com.solmetro.gd.net.GDHttpClient;
import com.solmetro.launcher.LauncherManager;
import com.solmetro.launcher.request.RequestTask;
import com.solmetro.launcher.api.ApiResponse;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.util.NetworkUtils;
import app.errors.DetailException;
import app.errors.TimedException;
import requests.RequestEnvelope;
import requests.RequestSpec;

import java.io.IOException;
import java.net.SocketException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AsyncRequestExecutor extends RequestTask {
    /**
     * One worker thread, so a slow request delays every request queued after it.
     */
    private final Executor executor = Executors.newFixedThreadPool(1);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Entries are removed by taskKey when a result is delivered.
     */
    private final Map pendingTasks = new ConcurrentHashMap();

    public AsyncRequestExecutor(GDHttpClient client, RequestStrategy strategy) {
        super(client, strategy);
    }

    /**
     * List equality compares element by element, so two specs with the same service, method, path
     * and id produce equal keys.
     */
    private List taskKey(RequestSpec spec) {
        return java.util.Arrays.asList(
                spec.getService(),
                spec.getMethod().name(),
                spec.getPath(),
                String.valueOf(spec.getId())
        );
    }

    @Override
    protected void execute(final RequestEnvelope envelope) {
        new RequestJob(envelope).start();
    }

    /**
     * Runs on the main looper after delayMillis and goes back through run2 rather than execute.
     */
    private void scheduleRetry(final RequestEnvelope envelope, long delayMillis) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                run2(envelope);
            }
        }, delayMillis);
    }

    // Runs the request on the worker thread and delivers the result on the main thread.
    private class RequestJob {

        private final RequestEnvelope request;

        public RequestJob(RequestEnvelope request) {
            this.request = request;
        }

        /**
         * Never returns null: a non-null response is returned as is, a SocketException becomes an
         * sslError response, and any other IOException or a null response becomes requestFailed.
         */
        private ApiResponse sendRequest(HttpUriRequest uri, ResponseHandler handler){
            try {
                ApiResponse response = (ApiResponse) getHttpClient().execute(uri, handler);
                if (response != null) {
                    Logger.debug(this, "Request sent out. " + request.getSpec().describe());
                    return response;
                }
            } catch (SocketException e) {
                Logger.warn(this, "SocketException: " + e.getMessage() + " Invalidate caches");
                return ApiResponse.sslError(e.getMessage());
            } catch (IOException e) {
                Logger.warn(this, "IOException: " + e.getMessage());
            }
            return ApiResponse.requestFailed("Request failed.");
        }

        /**
         * Runs on the main thread, after the worker has filled in the response.
         */
        private void deliverResult(RequestEnvelope rqst){
            pendingTasks.remove(taskKey(rqst.getSpec()));
            Logger.debug(this, "Removed a task, task count: " + pendingTasks.size());
            try {
                getStrategy().handleResponse(rqst);
            } catch (TimedException e) {
                Logger.debug(this, "Request needs to restart for " + e.getCode().getSpec().getPath() + " after " + e.getTimestamp() + "ms");
                // The exception carries the envelope to rerun and the delay in milliseconds.
                scheduleRetry(e.getCode(), e.getTimestamp());
            }
        }

        private void postToMainThread() {
            // runRequest blocks on the worker thread, and only the finished envelope crosses to
            // the main thread.
            final RequestEnvelope rqst = runRequest();
            mainHandler.post(() -> notifyResult(rqst));
        }

        private void notifyResult(RequestEnvelope rqst) {
            deliverResult(rqst);
        }

        /**
         * Mutates and returns the same envelope; without a network it sets networkFailed and sends
         * nothing.
         */
        private RequestEnvelope runRequest(){
            if (!NetworkUtils.isNetworkAvailable(LauncherManager.getInstance().getContext())) {
                request.setResponse(ApiResponse.networkFailed("No internet connection"));
                return request;
            }

            ApiResponse res;
            ResponseHandler handler = getStrategy().createResponseHandler();
            try {
                HttpUriRequest uri = getStrategy().createRequest(request);
                res = sendRequest(uri, handler);
            } catch (DetailException e) {
                Logger.debug(this, "Invalid request: " + e.getDetail());
                res = ApiResponse.requestInvalid(e.getDetail());

            }
            request.setResponse(res);
            return request;
        }

        void start() {
            executor.execute(() -> postToMainThread());
        }
    }
}
