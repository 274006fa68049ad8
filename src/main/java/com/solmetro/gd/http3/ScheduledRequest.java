package com.solmetro.gd.http3;

import com.solmetro.gd.network.AnalyticsRequest;
import com.solmetro.gd.network.BaseScheduledRequest;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The analytics client's scheduled request: falls due on the given scheduler.
 */
public class ScheduledRequest extends BaseScheduledRequest {
    public ScheduledRequest(ScheduledExecutorService scheduler, AnalyticsRequest request, Callback callback) {
        super(scheduler, request, callback);
    }
}
