// Stand-in for the mail library's MimeMultipart (AOSP-Email style
// com.android.email.mail.internet.MimeMultipart), backed by Jakarta Mail's MimeMultipart.
package com.android.email.mail.internet;

import com.android.email.mail.Multipart;

public class MimeMultipart extends Multipart {
    public MimeMultipart() {
        super(new jakarta.mail.internet.MimeMultipart());
    }

    public MimeMultipart(jakarta.mail.Multipart multipart) {
        super(multipart);
    }
}
