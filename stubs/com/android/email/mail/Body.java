// Stand-in for the mail library's Body interface (AOSP-Email style com.android.email.mail.Body).
package com.android.email.mail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Body {
    InputStream getInputStream() throws MessagingException;

    void writeTo(OutputStream out) throws IOException, MessagingException;
}
