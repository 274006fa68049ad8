/*
 * Carries one request's outcome between threads: a response and, when one occurred, an
 * IOException.
 */
package com.solmetro.gd.request;

import java.io.IOException;

import okhttp3.Response;

class ResponseResult {
    Response response = null;
    IOException exception = null;
}
