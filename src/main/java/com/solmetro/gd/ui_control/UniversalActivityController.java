package com.solmetro.gd.ui_control;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.solmetro.gd.block.BlockStateManager;

/**
 * Keeps the app's activity in front, on which the container shows its own screens, and moves
 * the app's task when the container switches apps.
 */
public final class UniversalActivityController implements Application.ActivityLifecycleCallbacks {

    private static UniversalActivityController sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Application mApplication;
    private Activity mCurrentActivity;
    private AlertDialog mBlockDialog;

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

    /**
     * Shows the risk service's block at once over the activity in front, on the main thread, or
     * takes the shown block down once the app is unblocked.
     */
    public void showBlock() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showBlock(getCurrentActivity());
            }
        });
    }

    // An app the risk service blocked shows the block, which the user cannot dismiss, over the
    // screen in front; the one shown is kept, so that an unblock takes it down.
    private synchronized void showBlock(Activity activity) {
        if (mBlockDialog != null) {
            mBlockDialog.dismiss();
            mBlockDialog = null;
        }
        BlockStateManager block = BlockStateManager.getInstance();
        if (block.isBlocked() && activity != null) {
            mBlockDialog = new AlertDialog.Builder(activity).setTitle(block.getTitle()).setMessage(block.getMessage()).setCancelable(false).show();
        }
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        mCurrentActivity = activity;
        // The block moves over each screen resumed.
        showBlock(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
            if (mBlockDialog != null) {
                mBlockDialog.dismiss();
                mBlockDialog = null;
            }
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
