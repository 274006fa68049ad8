package com.garrobex.security.mtd.datacollection;

import android.content.Context;

import com.solmetro.gd.util.BackgroundTask;
import com.solmetro.gd.util.DebugLog;
import com.solmetro.gt.context.GTBaseContext;

/**
 * Background operation to start the service
 */
class ServiceStartTask extends BackgroundTask {
    /** creates the service connection and binds the background service **/
    private static void startSensors(CancelFlag cf) {
        // createConnection must run before bindService because the bind passes the connection
        // field. Sensors start later, in onServiceConnected.
        DebugLog.logError(new Throwable(),"DCSDCW","");

        Context context = GTBaseContext.getInstance().getApplicationContext();
        SensorManager manager = SensorManager.getInstance();
        manager.createConnection();
        manager.bindService(context);
    }
    /** override this to provide the body implementation */
    @Override
    protected TaskBody createBody() {
        return (cancelFlag) -> startSensors(cancelFlag);
    }

    /** override this to implement the onCancelled callback */
    @Override
    protected void onCancelled() {
        DebugLog.logError(new Throwable(),"DCSDCW","");
    }
}
