package com.solmetro.gd.ndkproxy.ui.event;

/**
 * Provisioning progress for the activation screen: the state reached, the percentage done and
 * the text to show.
 */
public class BBDUIProvisionUpdateEvent extends BBDUIUpdateEvent {

    private final int mState;
    private final int mProgress;
    private final String mText;

    public BBDUIProvisionUpdateEvent(int state, int progressInPercents, String text) {
        super(UIEventType.UI_PROVISION_UPDATE);
        mState = state;
        mProgress = progressInPercents;
        mText = text;
    }
}
