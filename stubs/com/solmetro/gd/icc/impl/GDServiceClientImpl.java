// Stand-in for the secure container runtime's service client (inter-container requests). A
// request goes as an explicit intent to the target app's ICC activity
// (com.solmetro.gt.ndkproxy.icc.IccActivity, action ACTION_ICC_COMMAND) carrying the service,
// version, method, the params (Serializable) and the attachment paths; the stand-in ICC
// controller of the receiving app hands it to that app's service listener.
package com.solmetro.gd.icc.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.solmetro.gd.icc.GDICCForegroundOptions;
import com.solmetro.gd.icc.GDServiceClientListener;
import com.solmetro.gd.icc.GDServiceException;
import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.icc.GTServicesException;
import com.solmetro.gt.icc.impl.ICCControllerImpl;
import com.solmetro.gt.ndkproxy.icc.IccActivity;

import java.io.Serializable;
import java.util.UUID;

public final class GDServiceClientImpl {
    public static final String ACTION_ICC_COMMAND = "com.solmetro.gd.intent.action.ACTION_ICC_COMMAND";
    public static final String ICC_ACTIVITY = "com.solmetro.gt.ndkproxy.icc.IccActivity";

    private static final GDServiceClientImpl INSTANCE = new GDServiceClientImpl();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GDServiceClientListener serviceClientListener;

    public static GDServiceClientImpl getInstance() {
        return INSTANCE;
    }

    public GDServiceClientListener getServiceClientListener() {
        return serviceClientListener;
    }

    public void setServiceClientListener(GDServiceClientListener listener) throws GDServiceException {
        serviceClientListener = listener;
        IccActivity.setController(ICCControllerImpl.getInstance());
    }

    private Context context() throws GDServiceException {
        Context context = GTBaseContext.getInstance().getApplicationContext();
        if (context == null) {
            throw new GDServiceException(new GTServicesException(GTServicesException.Code.SERVICES_GENERAL));
        }
        return context;
    }

    private Intent iccIntent(Context context, String application) throws GDServiceException {
        Intent intent = new Intent(ACTION_ICC_COMMAND);
        intent.setClassName(application, ICC_ACTIVITY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            throw new GDServiceException(new GTServicesException(GTServicesException.Code.SERVICES_APP_NOT_FOUND));
        }
        return intent;
    }

    public String sendTo(final String application, String service, String version, String method,
                         Object params, final String[] attachments, GDICCForegroundOptions options) throws GDServiceException {
        Context context = context();
        if (application == null || service == null || method == null) {
            throw new GDServiceException(new GTServicesException(GTServicesException.Code.SERVICES_INVALID_PARAMS));
        }
        if (params != null && !(params instanceof Serializable)) {
            throw new GDServiceException(new GTServicesException(GTServicesException.Code.SERVICES_INVALID_PARAMS));
        }
        Intent intent = iccIntent(context, application);
        final String requestId = UUID.randomUUID().toString();
        intent.putExtra(ICCControllerImpl.EXTRA_APPLICATION, context.getPackageName());
        intent.putExtra(ICCControllerImpl.EXTRA_SERVICE, service);
        intent.putExtra(ICCControllerImpl.EXTRA_VERSION, version);
        intent.putExtra(ICCControllerImpl.EXTRA_METHOD, method);
        intent.putExtra(ICCControllerImpl.EXTRA_PARAMS, (Serializable) params);
        intent.putExtra(ICCControllerImpl.EXTRA_ATTACHMENTS, attachments);
        intent.putExtra(ICCControllerImpl.EXTRA_REQUEST_ID, requestId);
        context.startActivity(intent);
        final GDServiceClientListener listener = serviceClientListener;
        if (listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMessageSent(application, requestId, attachments);
                }
            });
        }
        return requestId;
    }

    public void bringToFront(String application) throws GDServiceException {
        Context context = context();
        Intent intent = iccIntent(context, application);
        intent.putExtra("ICC_activity_FRONT_command", true);
        context.startActivity(intent);
    }
}
