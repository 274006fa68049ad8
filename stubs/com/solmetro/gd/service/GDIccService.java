// Stand-in for the secure container runtime's ICC service: the component other container apps
// send ICC commands to (ACTION_ICC_COMMAND, by startService or bindService). It hands each command
// to the app's ICC controller, as IccActivity does.
package com.solmetro.gd.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.solmetro.gt.icc.impl.ICCControllerImpl;

public class GDIccService extends Service {
    private final IBinder binder = new Binder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            ICCControllerImpl.getInstance().onReceivedIntentResponse(intent, null);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        ICCControllerImpl.getInstance().onReceivedIntentResponse(intent, null);
        return binder;
    }
}
