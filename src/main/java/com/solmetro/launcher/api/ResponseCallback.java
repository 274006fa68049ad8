/*
 * Receives an ApiResponse together with the RequestSpec that produced it.
 */
package com.solmetro.launcher.api;

import requests.RequestSpec;

public interface ResponseCallback {

    void onResponse(ApiResponse response, RequestSpec request);
}
