// Stand-in for the secure container runtime's ICC controller, a thin joiner: it builds the app's
// IccManager (side channel, request queue, feature set bridge, inter-device manager, the service
// and service-client listeners of the GD layer) and hands it the intents other container apps send
// (IccActivity, GDIccService); the manager is built on first use, once the container context is
// set. FRONT requests go to the AppControl set through
// ICCControllerFactory, else bring this app's launch activity to the front.
package com.solmetro.gt.icc.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.solmetro.gd.icc.impl.GDServiceClientImpl;
import com.solmetro.gd.icc.impl.GDServiceImpl;
import com.solmetro.gt.background.IccActivityLifecycleListener;
import com.solmetro.gt.containercomms.invoke.SideChannelSignallingServiceImpl;
import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.icc.AppControl;
import com.solmetro.gt.icc.FrontParams;
import com.solmetro.gt.icc.ICCController;
import com.solmetro.gt.icc.IccManagerStateListener;
import com.solmetro.gt.icc.ListenerAlreadySetException;
import com.solmetro.gt.interdevice_icc.InterDeviceManager;
import com.solmetro.gt.ndkproxy.icc.IccManager;
import com.solmetro.gt.ndkproxy.util.GTLog;
import com.solmetro.gt.utils.FeatureSetBridge;

public final class ICCControllerImpl implements ICCController, AppControl {
    private static final String TAG = "ICCControllerImpl";
    private static final ICCControllerImpl INSTANCE = new ICCControllerImpl();
    private volatile AppControl appControl;
    private IccManager iccManager;

    public static ICCControllerImpl getInstance() {
        return INSTANCE;
    }

    public void setAppControl(AppControl appControl) {
        this.appControl = appControl;
    }

    public synchronized IccManager getIccManager() {
        if (iccManager == null) {
            IccActivityLifecycleListener.getInstance();
            IccManager manager = IccManager.createInstance(this);
            manager.setSideChannelService(new SideChannelSignallingServiceImpl());
            manager.setIccRequestQueue(new IccRequestQueue(manager));
            manager.setFeatureSetBridge(new FeatureSetBridge(""));
            manager.setGDWearInterDeviceManager(InterDeviceManager.createInstance());
            try {
                manager.setServiceClientListener(GDServiceClientImpl.getInstance());
                manager.setServiceListener(GDServiceImpl.getInstance());
            } catch (ListenerAlreadySetException e) {
                GTLog.DBGPRINTF(13, TAG, "getIccManager(): " + e.getMessage() + "\n");
            }
            iccManager = manager;
        }
        return iccManager;
    }

    public void onReceivedIntentResponse(Intent intent, ComponentName sender) {
        getIccManager().processIncomingIntent(intent, sender);
    }

    @Override
    public void addIccManagerStateListener(IccManagerStateListener listener) {
        getIccManager().addIccManagerStateListener(listener);
    }

    @Override
    public void removeIccManagerStateListener(IccManagerStateListener listener) {
        getIccManager().removeIccManagerStateListener(listener);
    }

    @Override
    public void becomeForeground(FrontParams params) {
        AppControl control = appControl;
        if (control != null) {
            control.becomeForeground(params);
            return;
        }
        Context context = GTBaseContext.getInstance().getApplicationContext();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(launch);
        }
    }
}
