// Stand-in for the secure container runtime's service side: holds the listener that receives
// service requests (delivered by the stand-in ICC controller) and brings apps to the front.
package com.solmetro.gd.icc;

import com.solmetro.gd.icc.impl.GDServiceClientImpl;
import com.solmetro.gt.icc.impl.ICCControllerImpl;
import com.solmetro.gt.ndkproxy.icc.IccActivity;

public final class GDService {
    private static GDServiceListener serviceListener;

    private GDService() {}

    public static void setServiceListener(GDServiceListener listener) throws GDServiceException {
        serviceListener = listener;
        IccActivity.setController(ICCControllerImpl.getInstance());
    }

    public static GDServiceListener getServiceListener() {
        return serviceListener;
    }

    public static void bringToFront(String application) throws GDServiceException {
        GDServiceClientImpl.getInstance().bringToFront(application);
    }
}
