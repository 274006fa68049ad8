/*
 * Callback interface handing over one EmmResult, which may be null.
 */
package com.sydera.myids.emmconfig.good;

import app.events.EmmResult;

import org.jetbrains.annotations.Nullable;


public interface ConfigResultListener {

    void onConfigResult(@Nullable EmmResult emmResult);
}
