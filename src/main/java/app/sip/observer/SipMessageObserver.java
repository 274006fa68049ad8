package app.sip.observer;

import androidx.annotation.Nullable;

import org.pjsip.pjsua2.Buddy;
import org.pjsip.pjsua2.OnInstantMessageParam;
import org.pjsip.pjsua2.OnInstantMessageStatusParam;

/** Message callbacks of a SIP account: instant messages, their delivery status, buddy presence. */
public interface SipMessageObserver {
    void onInstantMessage(@Nullable OnInstantMessageParam prm);

    void onInstantMessageStatus(@Nullable OnInstantMessageStatusParam prm, @Nullable String accountName);

    void onBuddyStatus(@Nullable Buddy buddy);
}
