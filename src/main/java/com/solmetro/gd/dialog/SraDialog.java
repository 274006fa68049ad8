package com.solmetro.gd.dialog;

import android.os.Handler;
import android.os.Looper;

import com.solmetro.gd.block.BlockStateManager;
import com.solmetro.gd.callback.ReachCallback;

/**
 * The risk service's actions on the user: re-authentication (REACH), done by the container
 * runtime's authorization, and the block of the app.
 */
public class SraDialog {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void unblock() {
        BlockStateManager.getInstance().unblock();
    }

    /**
     * Has the user authenticate again. The container's authorization is no re-authentication and
     * the stand-in runtime has no screen on which the user could re-authenticate, so the request
     * ends unconfirmed (extra null) after the timeout and the grace period.
     */
    public void showReach(final String title, final String message, final int timeout, final int gracePeriod,
                          final boolean enforce, final boolean requiredPassword, final ReachCallback callback) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(enforce, title, message, null);
            }
        }, (timeout + gracePeriod) * 1000L);
    }

    /**
     * Blocks the app because of its location, with the given title and message: the block covers
     * the screen in front at once, and each screen resumed later (UniversalActivityController).
     */
    public void showGeoBlock(final String title, final String message) {
        BlockStateManager.getInstance().block(title, message);
    }
}
