package com.solmetro.gd.network;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Builds a request that falls due after a delay.
 */
public interface ScheduledRequestProvider {
    BaseScheduledRequest create(ScheduledExecutorService scheduler, AnalyticsRequest request, BaseScheduledRequest.Callback callback);
}
