package com.solmetro.gd.ndkproxy.ui.event;

/**
 * An update the core sends to a shown UI, of one of the UI event types.
 */
public class BBDUIUpdateEvent {

    private final UIEventType mEventType;

    public BBDUIUpdateEvent(UIEventType eventType) {
        mEventType = eventType;
    }
}
