package com.solmetro.gt.ndkproxy.icc;

import android.content.ComponentName;
import android.content.Intent;

import com.solmetro.gt.containercomms.invoke.SideChannelSignallingServiceImpl;
import com.solmetro.gt.icc.AppContainerState;
import com.solmetro.gt.icc.IccProtocol;
import com.solmetro.gt.icc.IccSenderData;
import com.solmetro.gt.icc.IccVersion;
import com.solmetro.gt.ndkproxy.util.GTLog;

/**
 * Handles one received ICC intent on the ICC service thread. The sender is the component given,
 * else (from ICC 2.1 on) the creator of the intent's identity PendingIntent, else the sending
 * package and component named in the intent's extras. An intent that is no ICC command, or lacks
 * the identity its version requires, is dropped and the manager goes back to idle.
 */
public class IccIntentHandlerTask implements Runnable {
    private static final String TAG = "IccIntentHandlerTask";
    private final Intent intent;
    private final IccManager manager;
    private final ComponentName component;
    private final SideChannelSignallingServiceImpl sideChannel;
    private final AppContainerState containerState;

    public IccIntentHandlerTask(Intent intent, IccManager manager, ComponentName component, SideChannelSignallingServiceImpl sideChannel,
            AppContainerState containerState) {
        this.intent = intent;
        this.manager = manager;
        this.component = component;
        this.sideChannel = sideChannel;
        this.containerState = containerState;
    }

    @Override
    public void run() {
        IccSenderData senderData = null;
        if (IccProtocol.checkICCScheme(intent)) {
            senderData = IccProtocol.getSenderData(intent, sender());
        }
        if (senderData == null) {
            GTLog.DBGPRINTF(12, TAG, "run(): not an ICC command from an identified sender, dropped\n");
            manager.setIccManagerState(0);
            return;
        }
        manager.onSideChannelData(senderData, containerState);
    }

    private ComponentName sender() {
        if (component != null) {
            return component;
        }
        IccVersion version = IccProtocol.getIccVersion(intent);
        if (version != null && IccProtocol.shouldEnforceIccIdentity(version)) {
            return IccProtocol.IccIdentityDiscovery(intent);
        }
        String senderPackage = intent.getStringExtra(Intent.EXTRA_CC);
        String senderClass = intent.getStringExtra(Intent.EXTRA_BCC);
        if (senderPackage == null || senderClass == null) {
            return null;
        }
        return new ComponentName(senderPackage, senderClass);
    }
}
