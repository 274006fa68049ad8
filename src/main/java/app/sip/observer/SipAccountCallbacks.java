package app.sip.observer;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u0016\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\bf\u0018\u00002\u00020\u00012\u00020\u00022\u00020\u00032\u00020\u0004\u00a8\u0006\u0005", d2 = {"Lfa/f;", "Lfa/a;", "Lfa/e;", "Lfa/g;", "Lfa/c;", "pjsua2_release"}, k = 1, mv = {1, 6, 0})
public interface SipAccountCallbacks extends SipAccountListener, SipCallObserver, SipMessageObserver, SipConnectionObserver {
}
