package com.solmetro.gd.network;

import com.solmetro.gd.file2.RequestSource;
import com.solmetro.gd.lifecycle.Connection;
import com.solmetro.gd.lifecycle.LifecycleListener;

import java.util.List;

/**
 * Sends the pending requests of a source over a connection, one after the other. Each request is
 * prepared first; once every request has ended, subclasses hear it through
 * onAllRequestsCompleted and the lifecycle listener through onComplete.
 */
public abstract class RequestTask implements Runnable {
    private final RequestSource source;
    private final Connection connection;
    private final LifecycleListener listener;
    private int pending;

    public RequestTask(RequestSource source, Connection connection, LifecycleListener listener) {
        this.source = source;
        this.connection = connection;
        this.listener = listener;
    }

    protected abstract void onAllRequestsCompleted();

    protected abstract void prepareRequest(AnalyticsRequest request);

    @Override
    public void run() {
        List<AnalyticsRequest> requests = source.getRequests();
        listener.onStarted();
        listener.setActive(true);
        synchronized (this) {
            pending = requests.size();
        }
        if (requests.isEmpty()) {
            finish();
            return;
        }
        for (final AnalyticsRequest request : requests) {
            prepareRequest(request);
            connection.createTask(request, new ResultListener() {
                @Override
                public void onResult(boolean result, int errorCode, String resultInfo) {
                    source.onResult(request, result, errorCode, resultInfo);
                }
            }, this).run();
        }
    }

    /** Called by the connection task of each request once it has ended. */
    public void onRequestCompleted() {
        boolean last;
        synchronized (this) {
            last = --pending == 0;
        }
        if (last) {
            finish();
        }
    }

    private void finish() {
        onAllRequestsCompleted();
        listener.setActive(false);
        listener.onComplete();
    }
}
