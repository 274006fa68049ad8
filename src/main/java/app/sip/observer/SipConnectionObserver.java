/*
 * Every argument except onFailover's tag is marked nullable, so boxed codes, expirations and flags
 * need a null check before they are unboxed.
 */
package app.sip.observer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.pjsip.pjsua2.OnNatCheckStunServersCompleteParam;
import org.pjsip.pjsua2.OnTransportStateParam;

/** Connection callbacks of a SIP account: registration, transport, STUN, failover. */
public interface SipConnectionObserver {
    /**
     * Unboxing a null code or expiration throws NullPointerException.
     */
    void onRegState(@Nullable Integer code, @Nullable String reason, @Nullable Long expiration, @Nullable String name);

    void onTransportState(@Nullable OnTransportStateParam prm);

    void onStunComplete(@Nullable OnNatCheckStunServersCompleteParam prm);

    void onDeepCycle(@Nullable Boolean checkNetwork);

    boolean onFailover(@NonNull String tag, @Nullable String current);
}
