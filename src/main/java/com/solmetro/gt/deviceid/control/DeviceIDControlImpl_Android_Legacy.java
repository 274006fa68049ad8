/*
 * Reports ANDROID_ID from Settings.Secure as the device ID, read on an AsyncTask background
 * thread. It keeps no state and stores nothing. When GTSystemUserChecker.isUser0 returns true, it
 * reports an empty string. If any exception occurs, it is logged and the callback receives null.
 */
package com.solmetro.gt.deviceid.control;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.ndkproxy.util.GTLog;

public class DeviceIDControlImpl_Android_Legacy extends DeviceIDControlImpl_Android_Base {

    @Override
    protected void doObtainDeviceID() {
        LegacyIdTask idTask = new LegacyIdTask(this);
        idTask.execute();
    }

    static class LegacyIdTask extends AsyncTask<Void, Void, String> {
        private DeviceIDControlImpl_Android_Legacy control;

        public LegacyIdTask(DeviceIDControlImpl_Android_Legacy controlInterface) {
            control = controlInterface;
        }

        private String readAndroidId(Context context) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return androidId;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Starts as null, so an exception thrown before either assignment passes null to the
            // callback.
            String deviceId = null;
            try {
                Context applicationContext = GTBaseContext.getInstance().getApplicationContext();
                if (GTSystemUserChecker.isUser0(applicationContext)) {
                    GTLog.DBGPRINTF(12, "initDeviceId User0 deviceID used API level = " + Build.VERSION.SDK_INT + "\n");
                    deviceId = "";
                } else {
                    GTLog.DBGPRINTF(14, "initDeviceId Non User0 deviceID used" + "\n");
                    // Settings.Secure.getString returns null when the setting is absent, and that
                    // null is passed on unchanged.
                    deviceId = readAndroidId(applicationContext);
                }

            } catch (Exception ex) {
                GTLog.DBGPRINTF(12, "DeviceIDControl Error generating ID =" + ex.getMessage() + Log.getStackTraceString(ex) + "\n");
            }

            return deviceId;
        }

        @Override
        protected void onPostExecute(String deviceID) {
            super.onPostExecute(deviceID);
            // Reports every outcome, including empty or null, because no check comes before the
            // callback.
            control.doDeviceIDCallback(deviceID);
        }
    }
}
