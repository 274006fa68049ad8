/*
 * Pairs an OkHttp call with its request, so that a worker thread can send the request and check
 * whether the call was canceled.
 */
package com.solmetro.gd.request;

import okhttp3.Call;
import okhttp3.Request;

public class PendingRequest {
    Call call;
    Request request;

    public PendingRequest (Call call, Request request) {
        this.call = call;
        this.request = request;
    }
}
