/*
 * Declares, with no implementation, a handler that is given an Application, a Config and a
 * Callback through setters and then answers queries about connection, enrolment, entitlement and
 * permission state, with two nested listener interfaces for reporting events and token results.
 */
package com.solmetro.gd.services;

import android.app.Application;
import com.solmetro.gd.connection.Config;

public interface ConfigHandler {

    boolean isSdeRequestAllowed();

    boolean isBlocked();

    boolean isRoutingRequestAllowed();

    String getContainerId();

    void registerCallbacks();

    void registerEntitlementCallbacks();

    /**
     * Boxed Boolean, as are getDefaultFlag and getStoredFlag, so an implementation may return
     * null; unboxing such a result straight into a boolean throws NullPointerException.
     */
    Boolean isContainerAuthorized();

    boolean isAuthenticated();

    String getServerUrl();

    String getClientVersion();

    String getRealm();

    Boolean getDefaultFlag();

    void setApplication(Application app);

    void setConfig(Config config);

    void setListener(Callback callback);

    boolean isConnected();

    boolean isGeoLocationEntitled();

    boolean isThreatResetAllowed();

    boolean isEnrolled();

    boolean hasCustomServer();

    String getUemTenantId();

    boolean isWanIpTaskAllowed();

    String getEnterpriseId();

    void refresh();

    Boolean getStoredFlag();

    boolean isEnterpriseIdActivated();

    String getPushToken();

    /**
     * An implementer receives either a token string or an int error code.
     */
    interface ValueSetter {

        void onTokenReceived(String pushToken);

        void onTokenFailed(int errorCode);
    }

    interface Callback {

        void onClose();

        void onReset();

        void onError();

        void onOpen();

        void onSuccess();

        void onGeoLocationUpdated();

        void onEnterpriseIdActivated();
    }
}
