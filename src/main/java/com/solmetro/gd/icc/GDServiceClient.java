package com.solmetro.gd.icc;

import com.solmetro.gd.icc.impl.GDServiceClientImpl;

/**
 * The GDServiceClient represents an ICC Client that provides an invocation entry point to send service requests to target applications.
 * All methods are static and delegate to the client implementation instance.
 */
public final class GDServiceClient {

    // The following empty constructor is declared explicitly in order to prevent
    // the instantiation of this class.
    private GDServiceClient() {
        // Empty Constructor
    }

    /**
     * Brings the application with the given ID to the foreground.
     *
     * @param appId The application Id
     * @throws GDServiceException Service Exception
     */
    public static void bringToFront(final String appId) throws GDServiceException {
        // Each call fetches the implementation singleton again, and GDServiceException from it
        // reaches the caller unchanged.
        GDServiceClientImpl.getInstance().bringToFront(appId);
    }

    /**
     * Getting the Android GDServiceClientListener.
     *
     * @return GDServiceClientListener
     */
    public static GDServiceClientListener getServiceClientListener() {
        // Whatever the implementation returns, including null, is handed back as is.
        return GDServiceClientImpl.getInstance().getServiceClientListener();
    }

    /**
     * Sends a service request to a target application.
     *
     * @param targetgdAppId The GD Application Id
     * @param connectionId  The connection Id
     * @param serviceId     The service Id
     * @param serviceVersionId The version Id of the requested service.
     * @param attachment A value which may contain application specific data.
     * @param desiredCapabilities A list of service preferences.
     * @param options     Options relevant for the send command, when attempting to foreground the application.
     * @return The service request ID.
     * @throws GDServiceException Service Exception
     */
    public static String sendTo(final String targetgdAppId,
                                final String connectionId,
                                final String serviceId,
                                final String serviceVersionId,
                                final Object attachment,
                                final String[] desiredCapabilities,
                                final GDICCForegroundOptions options) throws GDServiceException 
    {
        // All seven arguments are passed through unchanged and in the same order. Checking them
        // and producing the request ID is left to the implementation, and so is any
        // GDServiceException it raises.
        return GDServiceClientImpl.getInstance().sendTo(targetgdAppId,
                connectionId,
                serviceId,
                serviceVersionId,
                attachment,
                desiredCapabilities,
                options);
    }

    /**
     * Setting the ServiceClient listener.
     *
     * @param listener the GDServiceClientListener
     * @throws GDServiceException Service Exception
     */
    public static void setServiceClientListener(final GDServiceClientListener listener)
            throws GDServiceException {
        // The listener, null or not, is passed through unchanged, and any GDServiceException from
        // the implementation propagates to the caller.
        GDServiceClientImpl.getInstance().setServiceClientListener(listener);
    }
}
