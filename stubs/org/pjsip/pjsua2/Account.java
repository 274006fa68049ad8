// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * An account "registers" with the server as soon as it is created or asked to: onRegState is
 * called with 200 (or with 0 and the registration is dropped on setRegistration(false)).
 */
public class Account {
    private static final AtomicInteger nextId = new AtomicInteger(0);
    private final int id = nextId.getAndIncrement();
    private AccountConfig config;
    private boolean regActive;
    private int regStatus;

    public void create(AccountConfig cfg, boolean makeDefault) {
        config = cfg;
        setRegistration(true);
    }

    public void create(AccountConfig cfg) { create(cfg, false); }

    public void setRegistration(boolean renew) {
        regActive = renew;
        regStatus = renew ? pjsip_status_code.PJSIP_SC_OK : 0;
        OnRegStateParam prm = new OnRegStateParam();
        prm.setCode(regStatus);
        prm.setReason(renew ? "OK" : "Unregistered");
        prm.setExpiration(renew ? 300 : 0);
        onRegState(prm);
    }

    public int getId() { return id; }
    public boolean isValid() { return config != null; }
    public AccountInfo getInfo() {
        return new AccountInfo(config == null ? "" : config.getIdUri(), regActive, regStatus);
    }

    /** The far side's INVITE to this account's URI: hands the app a new call id through onIncomingCall. */
    public int receiveCall(String remoteUri) {
        return receiveCall(remoteUri, config == null ? "" : config.getIdUri());
    }

    /** The same, to the number the far side dialled ([localUri], the INVITE's To). */
    public int receiveCall(String remoteUri, String localUri) {
        int callId = Call.reserveIncoming(remoteUri, localUri);
        OnIncomingCallParam prm = new OnIncomingCallParam();
        prm.setCallId(callId);
        onIncomingCall(prm);
        return callId;
    }

    /** The far side's MESSAGE to this account: hands the app its sender, this account's URI and the text. */
    public void receiveMessage(String fromUri, String body) {
        receiveMessage(fromUri, body, "text/plain");
    }

    /** The same with the content type the far side gave (a picture's: its type, the text its mms id). */
    public void receiveMessage(String fromUri, String body, String contentType) {
        receiveMessage(fromUri, config == null ? "" : config.getIdUri(), body, contentType);
    }

    /**
     * The same to the number the far side wrote to ([toUri], the MESSAGE's To), with further
     * headers ("Name: value"), all in the message's whole text.
     */
    public void receiveMessage(String fromUri, String toUri, String body, String contentType, String... headers) {
        OnInstantMessageParam prm = new OnInstantMessageParam();
        prm.setContentType(contentType);
        prm.setFromUri(fromUri);
        prm.setToUri(toUri);
        prm.setMsgBody(body);
        StringBuilder msg = new StringBuilder("MESSAGE " + toUri + " SIP/2.0\r\nFrom: <" + fromUri
            + ">\r\nTo: <" + toUri + ">\r\nContent-Type: " + contentType + "\r\n");
        for (String header : headers) {
            msg.append(header).append("\r\n");
        }
        prm.getRdata().wholeMsg = msg.append("\r\n").append(body).toString();
        onInstantMessage(prm);
    }

    public void delete() { regActive = false; config = null; }

    public void onRegState(OnRegStateParam prm) {}
    public void onIncomingCall(OnIncomingCallParam prm) {}
    public void onInstantMessage(OnInstantMessageParam prm) {}
    public void onInstantMessageStatus(OnInstantMessageStatusParam prm) {}
}
