package app.sip.observer;

import androidx.annotation.Nullable;

import org.pjsip.core.main.SipCall;

/** Call callbacks of a SIP account: call and media state changes, incoming calls. */
public interface SipCallObserver {
    void onCallState(@Nullable SipCall call);

    void onCallMediaState(@Nullable SipCall call, @Nullable Boolean isEarlyProgressState);

    void onIncomingCall(@Nullable SipCall myCall, @Nullable String sls);

    void onReInviteCalls(@Nullable Integer accountId);
}
