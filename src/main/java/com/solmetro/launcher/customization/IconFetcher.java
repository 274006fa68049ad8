/*
 * Fetches a single icon from the customization service by URI and passes the parsed LauncherItem,
 * or null on failure, to one IconCallback. requestIcon sends the URI through the shared HTTP
 * executor with a three-attempt retry policy and this object as handler. onResponse is the only
 * place the callback is invoked.
 */
package com.solmetro.launcher.customization;

import app.launcher.customization.CodedMessage;
import app.launcher.customization.LauncherItem;

import com.solmetro.launcher.backoff.Filter;
import com.solmetro.launcher.backoff.FilteredRetryPolicy;
import com.solmetro.launcher.backoff.RetryPolicy;
import com.solmetro.launcher.api.ApiResponse;
import com.solmetro.launcher.api.ResponseCallback;
import com.solmetro.launcher.servers.HttpExecutorManager;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.util.StringChecks;

import requests.RequestSpec;

public class IconFetcher implements ResponseCallback
{
    private IconCallback callback;
    private RetryPolicy requestHandler;

    public IconFetcher(IconCallback callback)
    {
        this.callback = callback;
        requestHandler = FilteredRetryPolicy.builder()
                .withAttempts(3)
                .withFilter(Filter.ALLOW_ALL)
                .build();
    }

    @Override
    public void onResponse(final ApiResponse response, final RequestSpec requestSpec)
    {
        if(!response.isSuccessful())
        {
            // Only the last path segment of the request URL is logged to identify the icon.
            Logger.error(this, "Customization Service", "Icon fetch request failed for " +
                    StringChecks.lastPathSegment(requestSpec.getUrl()));

            callback.onIconFetched(null);
            return;
        }

        // As with the item group request, a non-null coded error body marks failure and is checked
        // before the body is read as a LauncherItem; that item may itself be null, which the
        // manager treats as a failed fetch.
        CodedMessage errorBody = response.parseBody(CodedMessage.class);

        if(errorBody != null)
        {
            Logger.error(this, "Customization Service", "Icon fetch response contains error for " +
                    StringChecks.lastPathSegment(requestSpec.getUrl()) + " : " + errorBody);
            callback.onIconFetched(null);
        }
        else
        {
            LauncherItem launcherItem = response.parseBody(LauncherItem.class);

            callback.onIconFetched(launcherItem);
        }
    }

    public void requestIcon(String uri)
    {
        RequestSpec requestSpec = RequestSpec.create("com.garrobex.gdservice.launcher-customization", uri, null);
        HttpExecutorManager.getInstance().sendRequest(requestSpec, requestHandler, this);
    }

    public interface IconCallback
    {
        void onIconFetched(LauncherItem item);
    }
}
