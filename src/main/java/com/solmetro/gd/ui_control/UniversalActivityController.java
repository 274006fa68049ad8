package com.solmetro.gd.ui_control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;

import com.solmetro.gd.block.BlockStateManager;

/**
 * Keeps the app's activity in front, on which the container shows its own screens, and moves
 * the app's task when the container switches apps.
 */
public final class UniversalActivityController implements Application.ActivityLifecycleCallbacks {

    private static UniversalActivityController sInstance;

    private Application mApplication;
    private Activity mCurrentActivity;

    private UniversalActivityController() {
    }

    public static synchronized UniversalActivityController getInstance() {
        if (sInstance == null) {
            sInstance = new UniversalActivityController();
        }
        return sInstance;
    }

    /**
     * Called as the container starts in an activity: that activity is in front, and the ones
     * started later are followed.
     */
    public synchronized void activityInit(Activity activity) {
        if (mApplication != activity.getApplication()) {
            if (mApplication != null) {
                mApplication.unregisterActivityLifecycleCallbacks(this);
            }
            mApplication = activity.getApplication();
            mApplication.registerActivityLifecycleCallbacks(this);
        }
        mCurrentActivity = activity;
    }

    public synchronized Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public synchronized void moveTaskToBack(boolean nonRoot) {
        if (mCurrentActivity != null) {
            mCurrentActivity.moveTaskToBack(nonRoot);
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
        // An app the risk service blocked shows the block, which cannot be dismissed, over each
        // screen.
        BlockStateManager block = BlockStateManager.getInstance();
        if (block.isBlocked()) {
            new AlertDialog.Builder(activity).setTitle(block.getTitle()).setMessage(block.getMessage()).setCancelable(false).show();
        }
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
