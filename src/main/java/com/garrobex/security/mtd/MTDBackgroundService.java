package com.garrobex.security.mtd;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.garrobex.security.mtd.datacollection.SensorJobService;
import com.garrobex.security.mtd.policy.MTDPolicy;
import com.solmetro.gd.config2.SecurityConfig;
import com.solmetro.gd.util.DebugLog;

public class MTDBackgroundService extends SensorJobService {

    /**
     * A single binder per service instance, returned to every bind.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * An explicit intent for this class, also used to stop the service.
     */
    public static Intent getStartIntent(Context context) {
        // The new Throwable records the caller's stack in the "MBS" log.
        DebugLog.logError(new Throwable(),"MBS","");
        return new Intent(context, MTDBackgroundService.class);
    }
    /**
     * Stops the {@link MTDBackgroundService} unless MTD is available, either
     * {@link MTDPolicy#isDataCollectionEnabled()} or
     * {@link MTDPolicy#isApkScanningEnabled()} is set, and
     * the security features are not locked.
     *
     * @param context the context which starts the service
     */
    public static void stopIfIdle(Context context) {

        DebugLog.logError(new Throwable(),"MBS","");
        SecurityConfig config = SecurityConfig.getInstance();
        MTDPolicy policy = config.getPolicy();
        // The service is needed only when all three conditions hold: MTD present, data collection
        // or APK scanning on, and not locked. Otherwise the service is stopped.
        if (!(config.hasMtd() &&
                (policy.isDataCollectionEnabled() ||
                policy.isApkScanningEnabled()) &&
                !config.isLocked())) {
            Intent intent = getStartIntent(context);
            // A no-op if the service is not running.
            context.stopService(intent);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        DebugLog.logError(new Throwable(),"MBS","");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startHandlerThread();
        DebugLog.logError(new Throwable(),"MBS","");
    }

    @Override
    public void onDestroy() {
        DebugLog.logError(new Throwable(),"MBS","");
        super.onDestroy();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        DebugLog.logError(new Throwable(),"MBS","");
        handleWork(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DebugLog.logError(new Throwable(),"MBS","");
        handleStartCommand(intent, flags, startId);

        // START_STICKY lets the system recreate the service after it is killed, calling
        // onStartCommand with a null intent, so handleStartCommand must accept null.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        DebugLog.logError(new Throwable(),"MBS","");
        return super.onUnbind(intent);
    }

    /**
     * Valid only for clients in the same process. It hands out the service object directly.
     */
    public class LocalBinder extends Binder {
        public MTDBackgroundService getService() {
            return MTDBackgroundService.this;
        }
    }

}
