package app.sip.observer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.Metadata;

import org.pjsip.pjsua2.SipHeaderVector;

@Metadata(bv = {}, d1 = "\0*\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\bf\u0018\u00002\u00020\u0001J\b\u0010\u0003\u001a\u00020\u0002H&J\b\u0010\u0005\u001a\u00020\u0004H&J\u001a\u0010\n\u001a\u00020\t2\u0006\u0010\u0007\u001a\u00020\u00062\b\u0010\b\u001a\u0004\u0018\u00010\u0002H&J\u0012\u0010\r\u001a\u00020\t2\b\u0010\f\u001a\u0004\u0018\u00010\u000bH&J\u0012\u0010\u000e\u001a\u00020\t2\b\u0010\f\u001a\u0004\u0018\u00010\u000bH&J\u0012\u0010\u0010\u001a\u00020\t2\b\u0010\u000f\u001a\u0004\u0018\u00010\u0002H&\u00a8\u0006\u0011", d2 = {"Lfa/a;",
        "", "", "j", "", "y", "", "sipState", "accountName", "Lkotlin/l2;", "s", "Lorg/pjsip/pjsua2/SipHeaderVector;",
        "headerVector", "u", "h", "regRespnse", "g", "pjsua2_release"}, k = 1, mv = {1, 6, 0})
public interface SipAccountListener {
    void onHeadersReceived(@Nullable SipHeaderVector headerVector);

    void onRegisterHeaders(@Nullable SipHeaderVector headerVector);

    @NonNull
    String getStatusText();

    void onSipStateChanged(int sipState, @Nullable String accountName);

    void onRegistrationResponse(@Nullable String regRespnse);

    boolean isRegistered();
}
