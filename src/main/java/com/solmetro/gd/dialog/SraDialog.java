package com.solmetro.gd.dialog;

import android.os.Handler;
import android.os.Looper;

import com.solmetro.gd.GDAndroid;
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
     * Has the user authenticate again. An authorized container answers at once; otherwise the
     * request ends unconfirmed (extra null) after the timeout and the grace period.
     */
    public void showReach(final String title, final String message, final int timeout, final int gracePeriod,
                          final boolean enforce, final boolean requiredPassword, final ReachCallback callback) {
        if (GDAndroid.getInstance().isAuthorized()) {
            callback.onComplete(enforce, title, message, "authenticated");
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(enforce, title, message, GDAndroid.getInstance().isAuthorized() ? "authenticated" : null);
            }
        }, (timeout + gracePeriod) * 1000L);
    }

    /** Blocks the app because of its location, with the given title and message. */
    public void showGeoBlock(final String title, final String message) {
        BlockStateManager.getInstance().block(title, message);
    }
}
