/*
 * Runs on the ICC service thread and sends one response with the same channel name and version
 * choice as RequestSendTask, then hands the raw result to the sent listener.
 */
package com.solmetro.gt.ndkproxy.icc;

import com.solmetro.gt.containercomms.invoke.SideChannelSignallingServiceImpl;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.OnSideChannelDataSentListener;
import com.solmetro.gt.utils.IccAppInfo;

import java.util.HashMap;
import java.util.Map;

/** Sends one side-channel response (ACT_RESP, CSR_RESP, REAUTH_RESP, ...) on the ICC service thread. */
public class ResponseSendTask implements Runnable {
    private final IccAppInfo appInfo;
    private final IccCommand command;
    private final Map<String, Object> annotations;
    private final SideChannelSignallingServiceImpl sideChannel;
    private final OnSideChannelDataSentListener sentListener;

    public ResponseSendTask(IccAppInfo appInfo, IccCommand command, Map<String, Object> annotations, SideChannelSignallingServiceImpl sideChannel,
            OnSideChannelDataSentListener sentListener) {
        this.appInfo = appInfo;
        this.command = command;
        this.annotations = annotations;
        this.sideChannel = sideChannel;
        this.sentListener = sentListener;
    }

    @Override
    public void run() {
        String address = appInfo.getApplicationName();
        // Copied so the caller's map stays unchanged; unlike requests, no requestId is added here,
        // so any id must already be in annotations.
        Map<String, Object> sent = annotations == null ? new HashMap<String, Object>() : new HashMap<String, Object>(annotations);
        int result = sideChannel.sendSideChannelData(address, appInfo, "sc2", ICCCoreProtocolHelpers.versionFor(appInfo), command, sent);
        // There is no error path: a failed send shows only in the listener's result, and without a
        // listener it goes unreported.
        if (sentListener != null) {
            sentListener.onSideChannelDataSent(address, command, result);
        }
    }
}
