package com.solmetro.gd.http3;

import com.solmetro.gd.network.AnalyticsRequest;
import com.solmetro.gd.network.BaseScheduledRequest;
import com.solmetro.gd.network.ScheduledRequestProvider;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Supplies ScheduledRequest as the BaseScheduledRequest implementation. Each call builds a new
 * instance, passing the executor, request and callback through unchanged.
 */
public class ScheduledRequestFactory implements ScheduledRequestProvider {

    /**
     * Creates request with given parameters.
     * 
     * @param scheduler
     *            The scheduler for executing the request at the desired time.
     * @param request
     *            The request to schedule.
     * @param callback
     *            The callback of the scheduled request.
     * 
     * @return Returns scheduled request instance.
     */
    @Override
    public BaseScheduledRequest create(final ScheduledExecutorService scheduler, AnalyticsRequest request,
            BaseScheduledRequest.Callback callback) {

        return new ScheduledRequest(scheduler, request, callback);
    }

}
