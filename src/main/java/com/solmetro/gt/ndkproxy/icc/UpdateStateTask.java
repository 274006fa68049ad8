package com.solmetro.gt.ndkproxy.icc;

import com.solmetro.gt.icc.IccManagerState;
import com.solmetro.gt.icc.IccManagerStateListener;

/** Tells one state listener the manager's state, on the ICC service thread. */
public class UpdateStateTask implements Runnable {
    private final IccManagerStateListener listener;
    private final IccManagerState state;

    public UpdateStateTask(IccManagerStateListener listener, IccManagerState state) {
        this.listener = listener;
        this.state = state;
    }

    @Override
    public void run() {
        listener.onStateUpdate(state);
    }
}
