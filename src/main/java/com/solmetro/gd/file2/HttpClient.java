package com.solmetro.gd.file2;

import com.solmetro.gd.network.NetworkTaskConfiguration;

/**
 * Configuration of the analytics client's network tasks.
 */
public interface HttpClient {
    void configure(NetworkTaskConfiguration config);
}
