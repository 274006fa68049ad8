/*
 * Shows or closes a blocking UI depending on whether the device's default keyboard belongs to a
 * system app. checkSystemKeyboard reads the policy flag from GDDLPControl and, when it is on,
 * calls checkIsSystemKeyboard. That method reads the default input method from secure settings,
 * takes its package part, allows Gboard directly and otherwise checks the package's application
 * flags. The last keyboard read is kept in static state so isCurrentKeyboardWasProcessed can tell
 * whether the setting changed since. initializeInstance must run before getInstance, which
 * otherwise throws.
 */
package com.solmetro.gd.ndkproxy;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gd.ndkproxy.ui.CoreUI;

/**
 * Controller for Android 3rd party keyboard detection. Should be used only if enabled in DLP.
 */
public class GDDLPKeyboardDetectionControl {

    /**
     * Default input method id as last read by checkIsSystemKeyboard, shared statically and
     * compared by isCurrentKeyboardWasProcessed.
     */
    private static String latestKeyboardName;
    private static String packageName;
    private static String gboardPackageName = "com.google.android.inputmethod.latin";

    private static GDDLPKeyboardDetectionControl _instance = null;
    /**
     * Read only by isAndroid3rdPartyKeyboardDetectionEnabled and separate from the policy flag in
     * GDDLPControl.
     */
    private boolean nonSystemKeyboardDetectionEnabled = false;

    private GDDLPKeyboardDetectionControl() {
    }

    /**
     * Returns true when detection is off or the keyboard is accepted, and false for an empty
     * setting, empty package, unknown package or non-system app.
     */
    private boolean checkIsSystemKeyboard() {
        boolean keyboardDetectionAndroid3rdPartyKeyboard = GDDLPControl.getInstance().getPreventAndroid3rdPartyKeyboards().isAndroid3rdPartyKeyboardDetectionEnabled();
        if (keyboardDetectionAndroid3rdPartyKeyboard) {
            latestKeyboardName = getCurrentKeyboardName();
            if (latestKeyboardName == null || latestKeyboardName.isEmpty()) {
                GDLog.DBGPRINTF(16, "GDDLPKeyboardDetectionControl: Keyboard not set. Should never happen\n");
                return false;
            }
            // Input method ids look like package/service, so "com.a.kb/.Svc" gives "com.a.kb".
            packageName = latestKeyboardName.split("/")[0];

            if (packageName == null || packageName.isEmpty()) {
                GDLog.DBGPRINTF(16, "GDDLPKeyboardDetectionControl: No Package Name. Should never happen\n");
                return false;
            }

            if(packageName.equals(gboardPackageName)){
                GDLog.DBGPRINTF(16, "GDDLPKeyboardDetectionControl: Gboard detected\n");
                return true;
            }

            ApplicationInfo keyboardApplicationInfo;

            try {
                keyboardApplicationInfo = GTBaseContext.getInstance().getApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException ex) {
                GDLog.DBGPRINTF(16, "GDDLPKeyboardDetectionControl: Keyboard not found. Can happen in AfW Managed Profile\n");
                return false;
            }
            if (keyboardApplicationInfo == null) {
                GDLog.DBGPRINTF(16, "GDDLPKeyboardDetectionControl: Keyboard not found. Can happen in AfW Managed Profile\n");
                return false;
            }

            // Either flag is enough, so a preinstalled keyboard that has been updated still counts
            // as system.
            if ((keyboardApplicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) {
                return true;
            }
            GDLog.DBGPRINTF(16, "GDDLPKeyboardDetectionControl: 3rd party keyboard DETECTED: "+packageName+"\n");
            return false;
        }
        return true;
    }
    /**
     * The value may be null when no default input method is set.
     */
    private synchronized String getCurrentKeyboardName() {
        return Settings.Secure.getString(GTBaseContext.getInstance().getApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
    }

    public static GDDLPKeyboardDetectionControl getInstance() {
        if (_instance == null) {
            throw new RuntimeException("GDDLPKeyboardDetectionControl not initialized");
        }
        return _instance;
    }

    /**
     * Replaces any existing instance, which resets its detection flag to false.
     */
    public static void initializeInstance() throws Exception {
        GDLog.DBGPRINTF(16, "GDDLPKeyboardDetectionControl: initializeInstance\n");
        _instance = new GDDLPKeyboardDetectionControl();
    }

    /**
     * The block UI is requested only when the policy is on and the check fails; every other path
     * closes it, so calling this after each keyboard change keeps the UI in step.
     */
    public void checkSystemKeyboard() {
        boolean keyboardDetectionAndroid3rdPartyKeyboard = GDDLPControl.getInstance().getPreventAndroid3rdPartyKeyboards().isAndroid3rdPartyKeyboardDetectionEnabled();
        if (keyboardDetectionAndroid3rdPartyKeyboard) {
            if (!checkIsSystemKeyboard()) {
                CoreUI.request3rdPartyKeyboardBlockUI();
                return;
            }
        }
        else {
            GDLog.DBGPRINTF(16, "GDDLPKeyboardDetectionControl: DLP flag is off, keyboard was not evaluated\n");
        }
        CoreUI.close3rdPartyKeyboardBlockUI();
    }

    public synchronized boolean isAndroid3rdPartyKeyboardDetectionEnabled() {
        return nonSystemKeyboardDetectionEnabled;
    }

    public synchronized boolean isCurrentKeyboardWasProcessed() {
        // Calls equals on the freshly read value, so a null setting throws a NullPointerException,
        // and before any check has run the result is false.
        return getCurrentKeyboardName().equals(latestKeyboardName);
    }

    public synchronized void setNonSystemKeyboardDetectionStatus(boolean nonSystemKeyboardDetectionEnabled) {
        this.nonSystemKeyboardDetectionEnabled = nonSystemKeyboardDetectionEnabled;
    }

}
