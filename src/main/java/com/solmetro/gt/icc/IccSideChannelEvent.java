package com.solmetro.gt.icc;

import java.util.Map;

/** An ICC command as read from a received intent: who sent it, protocol version, command and its annotations. */
public class IccSideChannelEvent {
    public String appBundleId;
    public String senderAppPackage;
    public String senderActivityName;
    public String sideChannelMarker;
    public IccVersion version;
    public IccCommand command;
    public Map<String, Object> annotations;
}
