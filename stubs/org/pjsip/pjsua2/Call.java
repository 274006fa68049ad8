// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A call's state, stepped by what the app asks: an outgoing call goes CALLING, EARLY (180) and,
 * as the far side picks up at once, CONFIRMED with active audio; an incoming call waits in
 * INCOMING until answered (180 → EARLY, 200 → CONFIRMED) or hung up (DISCONNECTED).
 * Each step calls onCallState, and each media change onCallMediaState, on the calling thread.
 */
public class Call {
    private static final AtomicInteger nextId = new AtomicInteger(0);
    private static final Map<Integer, String[]> incoming = new HashMap<>();

    private final Account account;
    private int id = -1;
    private int state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private int lastStatusCode = 0;
    private String remoteUri = "";
    private String localUri = "";
    private int role = 0;
    private int mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
    private AudioMedia audio;
    private final StringBuilder dtmf = new StringBuilder();

    static synchronized int reserveIncoming(String remoteUri, String localUri) {
        int callId = nextId.getAndIncrement();
        incoming.put(callId, new String[]{remoteUri, localUri});
        return callId;
    }

    public Call(Account acc) {
        this.account = acc;
    }

    public Call(Account acc, int callId) {
        this.account = acc;
        this.id = callId;
        this.role = 1;
        synchronized (Call.class) {
            String[] uris = incoming.remove(callId);
            if (uris != null) {
                remoteUri = uris[0];
                localUri = uris[1];
                state = pjsip_inv_state.PJSIP_INV_STATE_INCOMING;
            }
        }
    }

    public void makeCall(String dstUri, CallOpParam prm) throws Exception {
        if (account == null || !account.getInfo().getRegIsActive()) {
            throw new Exception("Invalid operation (PJ_EINVALIDOP): account not registered");
        }
        id = nextId.getAndIncrement();
        remoteUri = dstUri;
        step(pjsip_inv_state.PJSIP_INV_STATE_CALLING, pjsip_status_code.PJSIP_SC_TRYING);
        step(pjsip_inv_state.PJSIP_INV_STATE_EARLY, pjsip_status_code.PJSIP_SC_RINGING);
        // Here the call reaches CONFIRMED with active audio before makeCall returns; with pjsua2
        // the EARLY and CONFIRMED states come later, as the far side's responses arrive, and only
        // if it answers.
        connect();
    }

    public void answer(CallOpParam prm) throws Exception {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_INCOMING && state != pjsip_inv_state.PJSIP_INV_STATE_EARLY) {
            throw new Exception("Invalid operation (PJ_EINVALIDOP): call state " + state);
        }
        int code = prm.getStatusCode();
        if (code < 200) {
            step(pjsip_inv_state.PJSIP_INV_STATE_EARLY, code == 0 ? pjsip_status_code.PJSIP_SC_RINGING : code);
        } else if (code < 300) {
            connect();
        } else {
            hangup(prm);
        }
    }

    public void hangup(CallOpParam prm) throws Exception {
        if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED || state == pjsip_inv_state.PJSIP_INV_STATE_NULL) {
            throw new Exception("Invalid operation (PJ_EINVALIDOP): no call");
        }
        int code = prm.getStatusCode();
        if (code == 0) {
            code = state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED ? pjsip_status_code.PJSIP_SC_OK
                    : role == 1 ? pjsip_status_code.PJSIP_SC_DECLINE : pjsip_status_code.PJSIP_SC_REQUEST_TERMINATED;
        }
        if (mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE) {
            mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE;
            onCallMediaState(new OnCallMediaStateParam());
        }
        step(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, code);
    }

    public void setHold(CallOpParam prm) throws Exception {
        requireConfirmed();
        mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_LOCAL_HOLD;
        onCallMediaState(new OnCallMediaStateParam());
    }

    /** A re-INVITE takes the call off hold only when its flags ask to unhold. */
    public void reinvite(CallOpParam prm) throws Exception {
        requireConfirmed();
        if ((prm.getOpt().getFlag() & pjsua_call_flag.PJSUA_CALL_UNHOLD) != 0) mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
        onCallMediaState(new OnCallMediaStateParam());
    }

    public void dialDtmf(String digits) throws Exception {
        requireConfirmed();
        // The digits are only appended to a buffer that getDialedDtmf reads back; pjsua2's
        // dialDtmf sends them to the far side over the call.
        dtmf.append(digits);
    }

    public String getDialedDtmf() { return dtmf.toString(); }

    public CallInfo getInfo() throws Exception {
        if (id < 0) {
            throw new Exception("Invalid operation (PJ_EINVALIDOP): no call");
        }
        CallMediaInfoVector media = new CallMediaInfoVector();
        if (mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE) {
            media.add(new CallMediaInfo(pjmedia_type.PJMEDIA_TYPE_AUDIO, mediaStatus));
        }
        return new CallInfo(id, state, stateText(), lastStatusCode, remoteUri, localUri, role, media);
    }

    public Media getMedia(long medIdx) {
        return medIdx == 0 && mediaStatus != pjsua_call_media_status.PJSUA_CALL_MEDIA_NONE ? audio : null;
    }

    public int getId() { return id; }

    public boolean isActive() {
        return id >= 0 && state != pjsip_inv_state.PJSIP_INV_STATE_NULL && state != pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED;
    }

    public boolean hasMedia() { return mediaStatus == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE; }

    /**
     * This body is empty; in pjsua2, delete() frees the underlying native call object.
     */
    public void delete() {}

    public void onCallState(OnCallStateParam prm) {}
    public void onCallMediaState(OnCallMediaStateParam prm) {}
    public void onCallSdpCreated(OnCallSdpCreatedParam prm) {}
    public void onInstantMessage(OnInstantMessageParam prm) {}

    private void connect() {
        audio = new AudioMedia();
        step(pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED, pjsip_status_code.PJSIP_SC_OK);
        mediaStatus = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
        onCallMediaState(new OnCallMediaStateParam());
    }

    private void requireConfirmed() throws Exception {
        if (state != pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED) {
            throw new Exception("Invalid operation (PJ_EINVALIDOP): call not confirmed");
        }
    }

    private void step(int newState, int code) {
        state = newState;
        lastStatusCode = code;
        onCallState(new OnCallStateParam());
    }

    private String stateText() {
        switch (state) {
            case pjsip_inv_state.PJSIP_INV_STATE_CALLING: return "CALLING";
            case pjsip_inv_state.PJSIP_INV_STATE_INCOMING: return "INCOMING";
            case pjsip_inv_state.PJSIP_INV_STATE_EARLY: return "EARLY";
            case pjsip_inv_state.PJSIP_INV_STATE_CONNECTING: return "CONNECTING";
            case pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED: return "CONFIRMED";
            case pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED: return "DISCONNCTD";
            default: return "NULL";
        }
    }
}
