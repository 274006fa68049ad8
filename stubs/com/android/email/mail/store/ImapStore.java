// Stand-in for the mail library's ImapStore (AOSP-Email style com.android.email.mail.store.ImapStore).
// The uri of newInstance is imap://user:password@host:port (imaps:// for IMAP over TLS); the IMAP
// protocol work is done by Jakarta Mail (Angus Mail).
package com.android.email.mail.store;

import android.content.Context;

import com.android.email.mail.MessagingException;
import com.android.email.mail.Store;

import jakarta.mail.NoSuchProviderException;
import jakarta.mail.Session;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ImapStore extends Store {
    private ImapStore(Session session, String protocol, String host, int port, String user, String password)
            throws NoSuchProviderException {
        super(session, session.getStore(protocol), host, port, user, password);
    }

    public static Store newInstance(String uri, Context context, Object callbacks) throws MessagingException {
        try {
            URI parsed = new URI(uri);
            String protocol = parsed.getScheme().startsWith("imaps") ? "imaps" : "imap";
            String user = null;
            String password = null;
            String userInfo = parsed.getRawUserInfo();
            if (userInfo != null) {
                int colon = userInfo.indexOf(':');
                user = URLDecoder.decode(colon < 0 ? userInfo : userInfo.substring(0, colon), StandardCharsets.UTF_8);
                password = colon < 0 ? null : URLDecoder.decode(userInfo.substring(colon + 1), StandardCharsets.UTF_8);
            }
            Properties props = new Properties();
            props.put("mail." + protocol + ".connectiontimeout", "30000");
            props.put("mail." + protocol + ".timeout", "60000");
            // Fetching a body leaves the message unseen: it is heard only when the user plays it.
            props.put("mail." + protocol + ".peek", "true");
            Session session = Session.getInstance(props);
            return new ImapStore(session, protocol, parsed.getHost(), parsed.getPort(), user, password);
        } catch (URISyntaxException | NoSuchProviderException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }
}
