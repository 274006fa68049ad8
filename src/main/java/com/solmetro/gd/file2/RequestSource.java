package com.solmetro.gd.file2;

import com.solmetro.gd.network.AnalyticsRequest;

import java.util.List;

/**
 * The requests waiting to be sent (settings to fetch, stored events to post), and where their
 * outcomes go.
 */
public interface RequestSource {
    List<AnalyticsRequest> getRequests();

    void onResult(AnalyticsRequest request, boolean result, int errorCode, String resultInfo);
}
