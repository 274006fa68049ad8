package com.solmetro.gd.block;

import com.solmetro.gd.ui_control.UniversalActivityController;

/**
 * Whether the risk service has blocked the app, and the title and message of the block; a block
 * shows at once over the screen in front, an unblock takes it down.
 */
public final class BlockStateManager {
    private static final BlockStateManager INSTANCE = new BlockStateManager();
    private boolean blocked;
    private String title;
    private String message;

    public static BlockStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isBlocked() {
        return blocked;
    }

    public synchronized void block(String title, String message) {
        this.blocked = true;
        this.title = title;
        this.message = message;
        UniversalActivityController.getInstance().showBlock();
    }

    public synchronized void unblock() {
        blocked = false;
        title = null;
        message = null;
        UniversalActivityController.getInstance().showBlock();
    }

    public synchronized String getTitle() {
        return title;
    }

    public synchronized String getMessage() {
        return message;
    }
}
