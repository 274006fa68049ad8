package com.solmetro.gd.network;

import com.solmetro.gd.file2.RequestSource;
import com.solmetro.gd.lifecycle.Connection;
import com.solmetro.gd.lifecycle.LifecycleListener;

/**
 * Builds the task that sends a source's pending requests.
 */
public interface RequestTaskProvider {
    RequestTask create(RequestSource source, Connection connection, LifecycleListener listener);
}
