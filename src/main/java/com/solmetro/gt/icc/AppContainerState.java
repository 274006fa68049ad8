package com.solmetro.gt.icc;

/**
 * State of this app's container as the ICC layer sees it. With no state known (no-argument
 * constructor) the container counts as provisioned, not wiped and not remote locked.
 */
public class AppContainerState {
    private final boolean wiped;
    private final boolean remoteLocked;
    private final boolean provisioned;

    public AppContainerState() {
        this(false, false, true);
    }

    public AppContainerState(boolean wiped, boolean remoteLocked, boolean provisioned) {
        this.wiped = wiped;
        this.remoteLocked = remoteLocked;
        this.provisioned = provisioned;
    }

    public boolean isWiped() {
        return wiped;
    }

    public boolean isRemoteLocked() {
        return remoteLocked;
    }

    public boolean isProvisioned() {
        return provisioned;
    }
}
