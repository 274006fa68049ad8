// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A far party of an account. A MESSAGE sent to it is kept in {@link #sent} (what the far party
 * receives: the account's URI, the buddy's URI, the content type and the text); the account is
 * told it was delivered (200) through onInstantMessageStatus.
 */
public class Buddy {
    /** One MESSAGE as it left the account. */
    public static final class Sent {
        public final String fromUri;
        public final String toUri;
        public final String contentType;
        public final String content;

        Sent(String fromUri, String toUri, String contentType, String content) {
            this.fromUri = fromUri;
            this.toUri = toUri;
            this.contentType = contentType;
            this.content = content;
        }
    }

    public static final List<Sent> sent = new CopyOnWriteArrayList<>();

    private Account account;
    private BuddyConfig config;

    public void create(Account acc, BuddyConfig cfg) {
        if (acc == null || !acc.isValid()) {
            throw new IllegalStateException("Account not created");
        }
        account = acc;
        config = cfg;
    }

    public void sendInstantMessage(SendInstantMessageParam prm) {
        if (account == null) {
            throw new IllegalStateException("Buddy not created");
        }
        sent.add(new Sent(account.getInfo().getUri(), config.getUri(), prm.getContentType(), prm.getContent()));
        OnInstantMessageStatusParam status = new OnInstantMessageStatusParam();
        status.setToUri(config.getUri());
        status.setCode(pjsip_status_code.PJSIP_SC_OK);
        account.onInstantMessageStatus(status);
    }

    public void delete() { account = null; }
}
