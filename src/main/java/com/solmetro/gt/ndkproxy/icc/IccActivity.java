/*
 * Receives intents and finishes at once, after acting on one of four cases chosen by extras. A
 * front command only brings the task forward. A component extra launches that activity if it
 * belongs to this package and is exported. An internal front command reorders the internal UI
 * activity. Any other intent is passed, with its calling activity, to the controller registered
 * through setController. Launches use the context held weakly through setContextRef while it is
 * still alive, otherwise this activity.
 */
package com.solmetro.gt.ndkproxy.icc;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.solmetro.gt.icc.impl.ICCControllerImpl;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.lang.ref.WeakReference;

public final class IccActivity extends Activity {
    private final static String TAG = "IccActivity";
    /**
     * Shared by all instances; while it is null, intents that reach handOff_to_Controller are
     * logged and dropped.
     */
    private static ICCControllerImpl _controller;
    /**
     * Held weakly so a registered context is not kept alive by this class; once cleared, launches
     * fall back to the activity itself.
     */
    private static WeakReference<Context> _contextRef;

    private String TAG() {
        return this.getApplication().getPackageName() + ":: " + TAG;
    }
    /**
     * Synchronized on the class like setController, so a controller swap waits until a running
     * handoff returns; sender is null unless the activity was started for a result.
     */
    private static synchronized void handOff_to_Controller(final Intent response, final ComponentName sender) {
        GTLog.DBGPRINTF(16, TAG, "handOff_to_Controller() IN: _controller: "+_controller+"\n");
        final ICCControllerImpl controller = _controller;
        if (controller != null)
            controller.onReceivedIntentResponse(response, sender);
        GTLog.DBGPRINTF(16, TAG, "handOff_to_Controller() OUT\n");
    }

    public static void setContextRef(Context context) {
        _contextRef = new WeakReference<>(context);
    }

    public static synchronized void setController( ICCControllerImpl controller ) {
        GTLog.DBGPRINTF(16, TAG, "setController(): "+controller+"\n");
        _controller = controller;
    }
    
    
    /**
     * The weakly held context may be a non-Activity context, and such a context needs
     * FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    private void startAppActivity(ComponentName targetActivity) {
        final Context context = getContextToStartActivity();
        final Intent intent = new Intent();
        intent.setComponent(targetActivity);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    /**
     * Rejects components of other packages before any lookup; a class the package manager cannot
     * resolve yields false instead of an exception.
     */
    private boolean isStartableAppActivity(ComponentName target) {
        if (!getPackageName().equals(target.getPackageName())) {
            return false;
        }
        try {
            final ActivityInfo info = getPackageManager().getActivityInfo(target, 0);
            return info.exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private Context getContextToStartActivity() {
        Context context = this;
        if (_contextRef != null) {
            Context possibleContext = _contextRef.get();
            if (possibleContext != null) {
                context = possibleContext;
            }
        }
        return context;
    }
    
    private void startGDInternalActivity() {
        final Context context = getContextToStartActivity();
        final Intent intent = new Intent();
        intent.setClassName(context, "com.solmetro.gd.ui.GDInternalActivity");
        // REORDER_TO_FRONT moves an existing instance to the top of its task instead of stacking a
        // new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GTLog.DBGPRINTF(16, TAG(), "onCreate() IN\n");
        Intent intent = this.getIntent();
        if (intent != null) {
            if(intent.getBooleanExtra(
                    "ICC_activity_FRONT_command",
                    false)) 
            {
                GTLog.DBGPRINTF(14, TAG(), "IccActivity used to bring Task to Front\n");
            } else if (intent.hasExtra("ICC_CustomActivityClass_Key")) {
                GTLog.DBGPRINTF(14, TAG(), "ICC_CustomActivityClass_Key\n");
                final ComponentName targetActivity;
                // From API 33 the typed overload checks the parcelable's class; older releases
                // only have the untyped call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    targetActivity = intent.getParcelableExtra(
                            "ICC_CustomActivityClass_Key",
                            ComponentName.class);
                } else {
                    targetActivity = intent.getParcelableExtra(
                            "ICC_CustomActivityClass_Key");
                }
                // A missing or unstartable target still opens the internal activity, so the
                // request lands on some screen.
                if (targetActivity != null && isStartableAppActivity(targetActivity)) {
                    GTLog.DBGPRINTF(14, TAG(), "IccActivity used to reorder "+targetActivity.flattenToString()+" to Front\n");
                    startAppActivity(targetActivity);
                } else {
                    GTLog.DBGPRINTF(13, TAG(), "IccActivity cannot start App Activity\n");
                    startGDInternalActivity();
                }
            } else if(intent.getBooleanExtra(
                    "ICC_internal_activity_FRONT_command",
                    false)) 
            {
                GTLog.DBGPRINTF(14, TAG(), "IccActivity used to reorder GDInternalActivity to Front\n");
                startGDInternalActivity();
            } else {
                final ComponentName sender = getCallingActivity();
                handOff_to_Controller(intent, sender);
            }
        }
        // Runs for every branch and also for a null intent, so the activity closes as soon as it
        // has dispatched.
        finish();
        GTLog.DBGPRINTF(16, TAG(), "onCreate() OUT\n");
    }

    /**
     * This and the following callbacks only log the lifecycle transition at level 16 after calling
     * the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GTLog.DBGPRINTF(16, TAG(), "onDestroy()\n");
    }

    @Override
    public void onPause() {
        super.onPause();
        GTLog.DBGPRINTF(16, TAG(), "onPause()\n");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        GTLog.DBGPRINTF(16, TAG(), "onRestart()\n");
    }

    @Override
    public void onResume() {
        super.onResume();
        GTLog.DBGPRINTF(16, TAG(), "onResume()\n");
    }

    @Override
    public void onStart() {
        super.onStart();
        GTLog.DBGPRINTF(16, TAG(), "onStart()\n");
    }

    @Override
    public void onStop() {
        super.onStop();
        GTLog.DBGPRINTF(16, TAG(), "onStop()\n");
    }

}
