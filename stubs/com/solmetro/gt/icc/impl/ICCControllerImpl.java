// Stand-in for the secure container runtime's ICC controller: IccActivity hands it the intents
// other container apps send. A request (it names a service) goes to the service listener set
// with GDService; a reply goes to the service client listener.
package com.solmetro.gt.icc.impl;

import android.content.ComponentName;
import android.content.Intent;

import com.solmetro.gd.icc.GDService;
import com.solmetro.gd.icc.GDServiceClientListener;
import com.solmetro.gd.icc.GDServiceListener;
import com.solmetro.gd.icc.impl.GDServiceClientImpl;

public final class ICCControllerImpl {
    public static final String EXTRA_APPLICATION = "ICC_application";
    public static final String EXTRA_SERVICE = "ICC_service";
    public static final String EXTRA_VERSION = "ICC_version";
    public static final String EXTRA_METHOD = "ICC_method";
    public static final String EXTRA_PARAMS = "ICC_params";
    public static final String EXTRA_ATTACHMENTS = "ICC_attachments";
    public static final String EXTRA_REQUEST_ID = "ICC_requestId";

    private static final ICCControllerImpl INSTANCE = new ICCControllerImpl();

    public static ICCControllerImpl getInstance() {
        return INSTANCE;
    }

    public void onReceivedIntentResponse(Intent intent, ComponentName sender) {
        String application = intent.getStringExtra(EXTRA_APPLICATION);
        if (application == null && sender != null) {
            application = sender.getPackageName();
        }
        Object params = intent.getSerializableExtra(EXTRA_PARAMS);
        String[] attachments = intent.getStringArrayExtra(EXTRA_ATTACHMENTS);
        String requestId = intent.getStringExtra(EXTRA_REQUEST_ID);
        if (intent.hasExtra(EXTRA_SERVICE)) {
            GDServiceListener listener = GDService.getServiceListener();
            if (listener != null) {
                listener.onReceiveMessage(application, intent.getStringExtra(EXTRA_SERVICE), intent.getStringExtra(EXTRA_VERSION),
                        intent.getStringExtra(EXTRA_METHOD), params, attachments, requestId);
            }
        } else {
            GDServiceClientListener listener = GDServiceClientImpl.getInstance().getServiceClientListener();
            if (listener != null) {
                listener.onReceiveMessage(application, params, attachments, requestId);
            }
        }
    }
}
