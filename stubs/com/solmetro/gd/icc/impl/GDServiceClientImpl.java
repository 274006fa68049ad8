// Stand-in for the secure container runtime's service client, a thin joiner: sendTo and
// bringToFront hand on to the app's IccManager (which resolves the target app, connects to it
// over the side channel and a local socket, and sends the request); as the IccManager's service
// client listener it presents this container's ICC certificate (a random one per process) and
// hands replies, errors and attachments to the app's GDServiceClientListener on the main thread.
package com.solmetro.gd.icc.impl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solmetro.gd.icc.GDICCForegroundOptions;
import com.solmetro.gd.icc.GDService;
import com.solmetro.gd.icc.GDServiceClientListener;
import com.solmetro.gd.icc.GDServiceError;
import com.solmetro.gd.icc.GDServiceErrorCode;
import com.solmetro.gd.icc.GDServiceException;
import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.icc.GTInteger;
import com.solmetro.gt.icc.GTServicesException;
import com.solmetro.gt.icc.ICCController;
import com.solmetro.gt.icc.IccCoreProtocolTag;
import com.solmetro.gt.icc.ServiceClientListener;
import com.solmetro.gt.icc.impl.ICCControllerImpl;
import com.solmetro.gt.ndkproxy.icc.IccActivity;
import com.solmetro.gt.ndkproxy.icc.IccManager;
import com.solmetro.gt.util.ByteArrayBuffer;

import java.io.Serializable;
import java.security.SecureRandom;

public final class GDServiceClientImpl implements ServiceClientListener {
    private static final GDServiceClientImpl INSTANCE = new GDServiceClientImpl();
    private static final byte[] CERTIFICATE = new byte[32];

    static {
        new SecureRandom().nextBytes(CERTIFICATE);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile GDServiceClientListener serviceClientListener;

    public static GDServiceClientImpl getInstance() {
        return INSTANCE;
    }

    static byte[] containerCertificate() {
        return CERTIFICATE.clone();
    }

    /** The app id the GD listeners know: the address without its ICC service / receiving activity ending. */
    static String appId(String address) {
        if (address == null) {
            return null;
        }
        for (String ending : IccCoreProtocolTag.IccApplicationEndings) {
            if (address.endsWith(ending)) {
                return address.substring(0, address.length() - ending.length());
            }
        }
        return address;
    }

    /** What the listeners declare non-null: a missing id, service, version or method is handed in as "". */
    static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /** The params of a received bundle: the payload, or a GDServiceError for an error bundle. */
    static Object paramsOf(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Object payload = bundle.get("GDBundlePayLoad");
        if (!"GDBundleTypeError".equals(bundle.getString("GDServicesBundleTypeKey"))) {
            return payload;
        }
        Object code = bundle.get("GDBundleErrorCode");
        int errorCode = code instanceof Integer ? (Integer) code : 0;
        String message = bundle.getString("GDServicesErrorMessageKey");
        if (Boolean.TRUE.equals(bundle.get("GDBundleCustomError"))) {
            try {
                return new GDServiceError(errorCode, message, payload);
            } catch (IllegalArgumentException e) {
                return new GDServiceError(errorCode, message, null);
            }
        }
        return new GDServiceError(errorCodeOf(errorCode));
    }

    private static GDServiceErrorCode errorCodeOf(int code) {
        if (code == GTServicesException.Code.SERVICES_APP_NOT_FOUND.errValue()) return GDServiceErrorCode.GDServicesErrorApplicationNotFound;
        if (code == GTServicesException.Code.SERVICES_NOT_ALLOWED.errValue()) return GDServiceErrorCode.GDServicesErrorNotAllowed;
        if (code == GTServicesException.Code.SERVICES_INVALID_PARAMS.errValue()) return GDServiceErrorCode.GDServicesErrorInvalidParams;
        if (code == GTServicesException.Code.SERVICES_METHOD_NOT_FOUND.errValue()) return GDServiceErrorCode.GDServicesErrorMethodNotFound;
        if (code == GTServicesException.Code.SERVICES_SERVICE_NOT_FOUND.errValue()) return GDServiceErrorCode.GDServicesErrorServiceNotFound;
        if (code == GTServicesException.Code.SERVICES_SERVICE_VERSION_NOT_FOUND.errValue()) return GDServiceErrorCode.GDServicesErrorServiceVersionNotFound;
        if (code == GTServicesException.Code.SERVICES_IN_USE.errValue()) return GDServiceErrorCode.GDServicesErrorInUse;
        return GDServiceErrorCode.GDServicesErrorGeneral;
    }

    public GDServiceClientListener getServiceClientListener() {
        return serviceClientListener;
    }

    public void setServiceClientListener(GDServiceClientListener listener) throws GDServiceException {
        serviceClientListener = listener;
        IccActivity.setController(ICCControllerImpl.getInstance());
    }

    private static ICCController.ForegroundOption optionOf(GDICCForegroundOptions options) {
        return options == null ? ICCController.ForegroundOption.NoForegroundPreference
                : ICCController.ForegroundOption.createFromOrdinal(options.ordinal());
    }

    /** The app's ICC manager; before the container context is set there is none (a general error). */
    private static IccManager manager() throws GDServiceException {
        if (GTBaseContext.getInstance().getApplicationContext() == null) {
            throw new GDServiceException(new GTServicesException(GTServicesException.Code.SERVICES_GENERAL));
        }
        return ICCControllerImpl.getInstance().getIccManager();
    }

    public String sendTo(String application, String service, String version, String method,
                         Object params, String[] attachments, GDICCForegroundOptions options) throws GDServiceException {
        Bundle bundle = null;
        if (params != null) {
            if (!(params instanceof Serializable)) {
                throw new GDServiceException(new GTServicesException(GTServicesException.Code.SERVICES_INVALID_PARAMS));
            }
            bundle = new Bundle();
            bundle.putString("GDServicesBundleTypeKey", "GDBundleTypeObject");
            bundle.putSerializable("GDBundlePayLoad", (Serializable) params);
        }
        try {
            return manager().sendTo(application, service, version, method, bundle, attachments, optionOf(options));
        } catch (GTServicesException e) {
            throw new GDServiceException(e);
        }
    }

    public void bringToFront(String application) throws GDServiceException {
        try {
            manager().bringToFront(application);
        } catch (GTServicesException e) {
            throw new GDServiceException(e);
        }
    }

    @Override
    public boolean onReadyToConnect(String application, ByteArrayBuffer certificate, ByteArrayBuffer key, ByteArrayBuffer metadata,
            GTInteger enterpriseUserNumber) {
        certificate.write(CERTIFICATE, 0, CERTIFICATE.length);
        return true;
    }

    @Override
    public boolean onConnected(String application, byte[] connectedCertificate, byte[] expectedCertificate, boolean enterpriseUserMatch) {
        return true;
    }

    @Override
    public void onConnectionError(final String application, final int code, final String message, final String requestID) {
        final GDServiceClientListener listener = serviceClientListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveMessage(appId(application), new GDServiceError(errorCodeOf(code)), new String[0], orEmpty(requestID));
                }
            });
        }
    }

    @Override
    public boolean verifyEnterpriseUserNumber(byte[] certificate) {
        return true;
    }

    @Override
    public void onReceiveMessage(final String application, final Bundle params, final String[] attachments, final String requestID) {
        final GDServiceClientListener listener = serviceClientListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveMessage(appId(application), paramsOf(params), attachments == null ? new String[0] : attachments, orEmpty(requestID));
                }
            });
        }
    }

    @Override
    public void onMessageSent(final String application, final String requestID, final String[] attachments) {
        final GDServiceClientListener listener = serviceClientListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageSent(appId(application), requestID, attachments);
                }
            });
        }
    }

    @Override
    public void onReceivingAttachments(final String application, final int count, final String requestID) {
        final GDServiceClientListener listener = serviceClientListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceivingAttachments(appId(application), count, requestID);
                }
            });
        }
    }

    @Override
    public void onReceivingAttachmentFile(final String application, final String fileName, final long fileSize, final String requestID) {
        final GDServiceClientListener listener = serviceClientListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceivingAttachmentFile(appId(application), fileName, fileSize, requestID);
                }
            });
        }
    }

    @Override
    public boolean onReceiveAttachmentData(byte[] data, int length, String fileName, boolean finalBlock, String requestID) {
        return true;
    }

    @Override
    public boolean onReadyToSendAttachmentData(byte[] data, GTInteger length, String fileName, GTInteger totalLength, boolean isFinished, String requestID) {
        return false;
    }
}
