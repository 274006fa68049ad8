package com.solmetro.gd.ndkproxy.ui.event;

import com.solmetro.gd.ndkproxy.ui.data.base.BBDUIObject;

/**
 * The abstraction of the UI event, that is the communication mechanism between some UI object and application logic.
 *
 */
public class BBDUIObjectMsg
{
    /**
     * Target UI object associated with UI message.
     */
    private BBDUIObject       mTarget;
    
    /**
     * Message type.
     */
    private BBDUIMessageType  mType;
    
    /**
     * Message data.
     */
    private Object            mData;
    
    /**
     * UI update event associated with UI message (optional).
     */
    private BBDUIUpdateEvent  mEvent;

    /**
     * Constructor.
     * 
     * @param target UI object associated with UI message.
     * @param type   Message type
     * @param data   Message data
     */
    BBDUIObjectMsg( BBDUIObject target, BBDUIMessageType type, Object data )
    {
        // A message built here never has an update event, so getUpdateEvent() returns null.
        mTarget = target;
        mType = type;
        mData = data;
    }

    /**
     * Constructor.
     * 
     * @param target UI object associated with UI message.
     * @param event  UI update event associated with UI message (optional)
     */
    BBDUIObjectMsg( BBDUIObject target, BBDUIUpdateEvent event )
    {
        // Type and data stay null for event-based messages, so callers must check getUpdateEvent()
        // before relying on getType().
        mTarget = target;
        mEvent = event;
    }

    /**
     * Constructor.
     * 
     * @param event UI update event associated with UI message (optional)
     */
    BBDUIObjectMsg( BBDUIUpdateEvent event )
    {
        // Target, type and data all stay null here; only the update event is carried.
        mEvent = event;
    }
    
    /**
     * Returns UI message data.
     * 
     * @return UI message data
     */
    public Object getData()
    {
        // Always null when the message was built from an update event.
        return mData;
    }
    
    /**
     * Returns UI message target object.
     * 
     * @return UI message target object
     */
    public BBDUIObject getTarget()
    {
        return mTarget;
    }
    
    /**
     * Returns UI message type.
     * 
     * @return UI message type
     */
    public BBDUIMessageType getType()
    {
        // Null for messages built by either update-event constructor.
        return mType;
    }

    /**
     * Returns the UI update event associated with this message 
     * or set in constructor. The value can be {@code null}.
     * 
     * @return UI update event associated with this message.
     */
    public BBDUIUpdateEvent getUpdateEvent()
    {
        return mEvent;
    }
}
