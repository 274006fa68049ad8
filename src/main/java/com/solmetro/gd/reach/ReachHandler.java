package com.solmetro.gd.reach;

import com.solmetro.gd.block.BlockStateManager;

/**
 * Applies the user's answer to a re-authentication (REACH) request: an enforced request the user
 * did not confirm blocks the app with the request's title and message.
 */
public final class ReachHandler {
    private static final ReachHandler INSTANCE = new ReachHandler();

    public static ReachHandler getInstance() {
        return INSTANCE;
    }

    public void handle(boolean enforce, String title, String message, String extra) {
        if (enforce && extra == null) {
            BlockStateManager.getInstance().block(title, message);
        }
    }
}
