// Stand-in for the mail library's MimeMultipart (AOSP-Email style
// com.android.email.mail.internet.MimeMultipart), backed by Jakarta Mail's MimeMultipart.
package com.android.email.mail.internet;

import com.android.email.mail.Multipart;

import jakarta.mail.internet.MimeMultipart;

public class e_2 extends Multipart {
    public e_2() {
        super(new MimeMultipart());
    }

    public e_2(jakarta.mail.Multipart multipart) {
        super(multipart);
    }
}
