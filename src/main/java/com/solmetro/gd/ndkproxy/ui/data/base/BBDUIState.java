package com.solmetro.gd.ndkproxy.ui.data.base;

/**
 * States a UI object of the core goes through while it is shown.
 */
public enum BBDUIState {
    STATE_RESUMED,
    STATE_PAUSED
}
