package com.solmetro.gd.file2;

import android.content.Context;

import com.solmetro.gd.network.NetworkTaskConfiguration;
import com.solmetro.gd.services.ServiceRegistry;
import com.solmetro.gt.context.GTBaseContext;

import org.json.JSONObject;

/**
 * Correlation settings of the analytics requests: the task configuration, and the settings JSON
 * the registered source gives for the app.
 */
public abstract class BaseCorrelationConfig implements HttpClient {
    protected JSONObject settings = new JSONObject();
    protected NetworkTaskConfiguration configuration;

    @Override
    public void configure(NetworkTaskConfiguration config) {
        configuration = config;
        readSettings();
    }

    protected void readSettings() {
        ContextJsonSource source = ServiceRegistry.getTokenProvider();
        Context context = GTBaseContext.getInstance().getApplicationContext();
        if (source != null && context != null) {
            JSONObject json = source.createJson(context);
            if (json != null) {
                settings = json;
            }
        }
    }
}
