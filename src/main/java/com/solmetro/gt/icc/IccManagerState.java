package com.solmetro.gt.icc;

/**
 * State of the ICC manager: 0 idle, 1 processing queued intents, 2 handling a received command,
 * 3 sending, 5 brought to front.
 */
public class IccManagerState {
    private volatile int state;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "IccManagerState(" + state + ")";
    }
}
