// Stand-in for the secure container runtime's auth token callback (GDUtility.getGDAuthToken).
package com.solmetro.gd.utility;

public interface GDAuthTokenCallback {
    void onGDAuthTokenSuccess(String token);

    void onGDAuthTokenFailure(int errorCode, String error);
}
