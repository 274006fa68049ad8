package com.solmetro.gd.ndkproxy.ui.data.base;

import com.solmetro.gd.ndkproxy.ui.BBUIType;

/**
 * A UI object the core asks for: its type, the core's handle (or message ID) for it, and the
 * state it is in.
 */
public abstract class BBDUIObject {

    private final BBUIType mType;
    private final long mId;
    private BBDUIState mState = BBDUIState.STATE_RESUMED;

    public BBDUIObject(BBUIType type, long id) {
        mType = type;
        mId = id;
    }

    public void onStateChanged(BBDUIState state) {
        mState = state;
    }

    /**
     * Whether the object blocks the app while shown; screens are not modal unless they say so.
     */
    public boolean isModal() {
        return false;
    }
}
