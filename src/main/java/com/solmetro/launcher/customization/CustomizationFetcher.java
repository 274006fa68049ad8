/*
 * Requests the launcher customization data for Android devices from the customization service and
 * hands the result to a single CustomizationCallback. requestCustomization passes the request, a
 * retry policy of three attempts with an allow-all filter, and this object as response handler to
 * the shared HTTP executor. onResponse then reduces the reply to either an ItemGroup or null for
 * the callback.
 */
package com.solmetro.launcher.customization;

import app.launcher.customization.CodedMessage;
import app.launcher.customization.ItemGroup;

import com.solmetro.launcher.backoff.Filter;
import com.solmetro.launcher.backoff.FilteredRetryPolicy;
import com.solmetro.launcher.backoff.RetryPolicy;
import com.solmetro.launcher.api.ApiResponse;
import com.solmetro.launcher.api.ResponseCallback;
import com.solmetro.launcher.servers.HttpExecutorManager;
import com.solmetro.launcher.util.Logger;

import requests.RequestSpec;

public class CustomizationFetcher implements ResponseCallback
{
    private final RetryPolicy requestHandler;
    private final CustomizationCallback callback;

    public CustomizationFetcher(CustomizationCallback callback)
    {
        this.callback = callback;
        requestHandler = FilteredRetryPolicy.builder()
                .withAttempts(3)
                .withFilter(Filter.ALLOW_ALL)
                .build();
    }

    @Override
    public void onResponse(final ApiResponse response, final RequestSpec request)
    {
        Logger.info(this, "Customization Service", "Customization service response received : " + response.isSuccessful());

        // A failed transport result and an error body are both reported as null, so the callback
        // cannot tell them apart.
        if(!response.isSuccessful())
        {
            callback.onCustomizationLoaded(null);
            return;
        }

        // The body is first tried as a coded error message; only when that parse yields null is it
        // read as the item group, and that parse may itself return null.
        CodedMessage error = response.parseBody(CodedMessage.class);

        if(error != null)
        {
            Logger.error(this, "Customization Service", "Customization response contains error : " + error);

            callback.onCustomizationLoaded(null);
            return;
        }

        ItemGroup itemGroup = response.parseBody(ItemGroup.class);
        callback.onCustomizationLoaded(itemGroup);
    }

    public void requestCustomization()
    {
        Logger.info(this, "Customization Service", "Send Customization service request");

        RequestSpec requestSpec = RequestSpec.create("com.garrobex.gdservice.launcher-customization",
                "/api/getlauncherdata?deviceType=Android", new RequestSpec.Builder());

        HttpExecutorManager.getInstance().sendRequest(requestSpec, requestHandler, this);
    }

    public interface CustomizationCallback
    {
        public void onCustomizationLoaded(ItemGroup itemGroup);
    }
}
