/*
 * An OkHttp interceptor that hands each call to a RequestExecutor on a worker thread instead of
 * running it through the chain. intercept puts the call on a bounded queue and blocks in
 * waitForResponse. A waiting caller moves up to three queued requests into pendingResponses and
 * starts one thread for each; that thread runs assignRequestToExecutor, stores a ResponseResult
 * under the PendingRequest and notifies. Each caller finds its own entry through a ThreadLocal.
 * The processor's monitor guards the map, the cache flag and the executor runs, so exchanges
 * happen one at a time.
 */
package com.solmetro.gd.request;

import com.solmetro.gd.ndkproxy.GDLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;
import java.time.Instant;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestProcessor implements Interceptor {
    /**
     * Maps each dispatched PendingRequest to its result, where a null value means dispatched but
     * not finished. Keys compare by identity because PendingRequest does not override equals.
     */
    private final HashMap pendingResponses = new HashMap();
    /**
     * Holds at most 1024 requests. Beyond that, offer fails and the call falls back to OkHttp.
     */
    private final LinkedBlockingQueue requestQueue = new LinkedBlockingQueue(1024);
    /**
     * Lets waitForResponse find the calling thread's own request among the results.
     */
    private final ThreadLocal<PendingRequest> ownRequest = new ThreadLocal<PendingRequest>();

    private OkHttpClient client = null;
    private CookieJar cookieJar = null;
    private boolean clearCacheRequested = false;

    private final RequestOptions options = new RequestOptions();

    /**
     * Epoch seconds at which override was last requested, with 0 meaning no active window. It is
     * static, so all processors share it.
     */
    private static long lastOverrideTime = 0;


    /**
     * Returns true when override is requested now or was requested less than 30 seconds ago, and
     * each request starts a new window. Example: a request at second 100, then a non-request at
     * 120, gives true. A non-request at 131 gives false, because 31 is not below 30, and clears
     * the window.
     */
    private synchronized boolean applyOverride(boolean overrideRequested) {
        if (false == overrideRequested) {
            // Checking if last override has been within the last thirty seconds.
            if (0 != lastOverrideTime) {
                if (Instant.now().getEpochSecond() - lastOverrideTime < 30) {
                    overrideRequested = true;
                    GDLog.DBGPRINTF(16, "RequestProcessor: CR override\n");
                } else {
                    lastOverrideTime = 0;
                }
            }
        } else {
            lastOverrideTime = Instant.now().getEpochSecond();
        }
        return overrideRequested;
    }

    private ResponseResult waitForResponse()
    {
        PendingRequest ownPendingRequest = ownRequest.get();
        PendingRequest pendingRequest = null;
        synchronized(this)
        {
            // At most three queued requests are dispatched per call, each on a new thread. Any
            // further requests wait for a later call.
            if (!requestQueue.isEmpty())
            {
                //Collect requests from the queue and create the threads
                for (int i = 0; i < 3; i++) {
                    pendingRequest = (PendingRequest) requestQueue.poll();
                    if(pendingRequest != null)
                    {
                        // The request is registered with a null result before its thread starts,
                        // so containsKey already shows it as pending.
                        pendingResponses.put(pendingRequest, null);
                        final PendingRequest pendingRequestReference = pendingRequest;
                        Thread thread =  new Thread(new Runnable() {
                                public void run() {
                                    assignRequestToExecutor(pendingRequestReference);
                                }
                            });
                            thread.start();
                    }
                }
            }
        }


        // Waits in 500 ms steps, and notify from a worker ends a wait early. Returns the calling
        // thread's own result. Returns null when nothing is pending, when that request is not yet
        // running, or when the wait is interrupted.
        while (!pendingResponses.isEmpty())
        {
            synchronized (this)
            {
                try
                {
                    // wait releases the monitor, which lets worker threads enter
                    // assignRequestToExecutor.
                    wait(500);
                }
                catch (InterruptedException e)
                {
                    GDLog.DBGPRINTF(12,"RequestProcessor: processRequestsAsynchronously: Waiting for the threads to finish processing interrupted. " ,e);
                    Thread.currentThread().interrupt();
                    return null;
                }

                ResponseResult responseResult = (ResponseResult) pendingResponses.get(ownPendingRequest);
                if(responseResult != null) {
                    // Removing the entry when it is collected keeps the map from growing and lets
                    // the loop end once nothing is pending.
                    pendingResponses.remove(ownPendingRequest);
                    return responseResult;
                }
                if(!pendingResponses.containsKey(ownPendingRequest)) {
                    return null;
                }
            }
        }
        return null;
    }

    public void disableHostVerification() {
        options.disableHostVerification();
    }

    public void setHandleRedirect(boolean handleRedirect) {
        options.setHandleRedirect(handleRedirect);
    }

    public void disablePeerVerification() {
        options.disablePeerVerification();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) {
        try {
            Response response = null;

            ResponseResult responseResult = null;

            String userCanceledCall = "Request details of url canceled by the user. " + chain.request().url() + "\" Let OkHttp deal with the " +
                    "cancellation : \"\n";

            if(chain.call().isCanceled())
            {
                GDLog.DBGPRINTF(16, userCanceledCall);
                return chain.proceed(chain.request());
            }

            // The connect timeout goes into the shared options, so an executor uses the value from
            // the most recent intercepted call.
            options.setConnectTimeout(chain);
            String queueFullMessage = null ;
            String fallbackMessage = null;
            PendingRequest ownPendingRequest = new PendingRequest(chain.call(), chain.request());
            if (requestQueue.offer(ownPendingRequest))
            {
                ownRequest.set(ownPendingRequest);
                while(responseResult == null){
                    responseResult = waitForResponse();
                    if(responseResult == null)
                    {
                        if(Thread.currentThread().isInterrupted())
                        {
                            throw new InterruptedIOException("RequestProcessor: waiting for the response was interrupted");
                        }
                    }
                    else if(responseResult.exception != null)
                    {
                        throw responseResult.exception;
                    }
                    else if(responseResult.response != null)
                    {
                        return responseResult.response;
                    }
                    else
                     GDLog.DBGPRINTF(12, "RequestProcessor: acceptRequest: Response is null. It will go down and will let OkHttp handle the request we couldn't process it\n");

                }
                fallbackMessage = "RequestProcessor: acceptRequest: We couldn't process on the secure network. Giving the request to be processed by the OkHttp HTTP Engine. Is this Request canceled by user: " + chain.call().isCanceled() + "\n";
                GDLog.DBGPRINTF(12,fallbackMessage);
            }
            else
            {
                queueFullMessage = "RequestProcessor: acceptRequest: Requests made beyond the capacity of the pool (1024). " + requestQueue.size() + "; Remaining Capacity in the pool : " + requestQueue.remainingCapacity() + "\n";
                GDLog.DBGPRINTF(12,queueFullMessage);
            }

            // Reached when the queue was full or the result held neither a response nor an
            // exception.
            return chain.proceed(chain.request());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }


    public synchronized void requestClearCache() {
        clearCacheRequested = true;
    }

    /**
     * Runs on a worker thread and holds the processor's monitor for the whole exchange, so
     * exchanges run one after another. Each request gets a new RequestExecutor, and override is
     * requested when more than one request is pending. Any exception becomes a 500 result. Only an
     * IOException is attached, so intercept rethrows it; other exceptions, such as the
     * cancellation below, leave only the 500 response to be returned.
     */
    public synchronized void assignRequestToExecutor(PendingRequest pendingRequest) {

        GDLog.DBGPRINTF(16, "RequestProcessor: assignRequestToExecutor IN\n");

        Response.Builder builder = new Response.Builder();

        try {
            boolean override = applyOverride(pendingResponses.size() > 1);

            RequestExecutor requestExecutor = new RequestExecutor(options, override, cookieJar);
            requestExecutor.setClient(client);

            // The flag is consumed by the first executor created after requestClearCache, then
            // reset.
            if (clearCacheRequested) {
                requestExecutor.clearCache();
                this.clearCacheRequested = false;
            }


            if (pendingRequest.call.isCanceled()) {
                GDLog.DBGPRINTF(16, "user canceled the call. Throwing runtime exception for this call.\n");
                builder.request(pendingRequest.request);
                throw new RuntimeException("Call is canceled by the user");
            }
            ResponseResult responseResult = requestExecutor.sendRequest(pendingRequest.request, builder.request(pendingRequest.request));

            GDLog.DBGPRINTF(14, "RequestProcessor: response success status - " + responseResult.response.isSuccessful() + "\n");

            pendingResponses.put(pendingRequest, responseResult);
            // notify wakes one waiting caller. Other callers see their results after their next
            // 500 ms timeout.
            this.notify();
        } catch (Exception e) {
            GDLog.DBGPRINTF(12, "RequestProcessor: BBCustomInterceptor - intercept - Exception while constructing the response : ", e);
            String errorMessage = (e.getMessage() != null) ? e.getMessage() : "Exception while constructing the response at RequestProcessor";
            builder.body(ResponseBody.create(MediaType
                    .parse("text/plain"), errorMessage));
            builder.message(errorMessage);
            builder.code(HttpURLConnection.HTTP_INTERNAL_ERROR);
            ResponseResult responseResult = new ResponseResult();
            responseResult.response = builder.protocol(Protocol.HTTP_1_1).build();
            if(e instanceof IOException)
            {
                responseResult.exception = (IOException)e;
            }
            pendingResponses.put(pendingRequest, responseResult);
            this.notify();
        }
    }

    public void setCookieJar(CookieJar cookieJar) {
        this.cookieJar = cookieJar;
    }

    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    // Rethrows a checked exception without declaring it in the signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic types are erased, so the cast is not checked at runtime and the exception passes
        // through unchanged. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
