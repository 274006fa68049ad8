// Stand-in for the secure container runtime's service side: holds the listener that receives
// service requests (handed on by the app's IccManager through GDServiceImpl), turns on serving ICC
// requests once it is set, and brings apps to the front through the service client.
package com.solmetro.gd.icc;

import com.solmetro.gd.icc.impl.GDServiceClientImpl;
import com.solmetro.gt.icc.impl.ICCControllerImpl;
import com.solmetro.gt.ndkproxy.GTInit;
import com.solmetro.gt.ndkproxy.icc.IccActivity;

public final class GDService {
    private static volatile GDServiceListener serviceListener;

    private GDService() {}

    public static void setServiceListener(GDServiceListener listener) throws GDServiceException {
        serviceListener = listener;
        GTInit.setIccServerEnabled(listener != null);
        IccActivity.setController(ICCControllerImpl.getInstance());
    }

    public static GDServiceListener getServiceListener() {
        return serviceListener;
    }

    public static void bringToFront(String application) throws GDServiceException {
        GDServiceClientImpl.getInstance().bringToFront(application);
    }
}
