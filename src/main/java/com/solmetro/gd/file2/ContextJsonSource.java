package com.solmetro.gd.file2;

import android.content.Context;

import org.json.JSONObject;

/**
 * Callers are expected to pass the application context rather than a shorter-lived one.
 */
public interface ContextJsonSource {

    /**
     * Creates and returns an instance of JSONObject using a given app context.
     *
     * @param appContext application context
     * @return JSON object instance
     */
    JSONObject createJson(Context appContext);

}
