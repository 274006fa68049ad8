// Stand-in for the mail library's MimeBodyPart (AOSP-Email style
// com.android.email.mail.internet.MimeBodyPart), backed by Jakarta Mail's MimeBodyPart.
package com.android.email.mail.internet;

import com.android.email.mail.Body;
import com.android.email.mail.Part;
import com.android.email.mail.MessagingException;

import jakarta.activation.DataHandler;
import jakarta.mail.util.ByteArrayDataSource;

import java.io.IOException;

public class MimeBodyPart implements Part {
    private final jakarta.mail.internet.MimeBodyPart part;

    public MimeBodyPart(Body body, String contentType) throws MessagingException {
        part = new jakarta.mail.internet.MimeBodyPart();
        try {
            part.setDataHandler(new DataHandler(new ByteArrayDataSource(body.getInputStream(), contentType)));
            part.setHeader("Content-Type", contentType);
        } catch (jakarta.mail.MessagingException | IOException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public MimeBodyPart(jakarta.mail.internet.MimeBodyPart part) {
        this.part = part;
    }

    public jakarta.mail.internet.MimeBodyPart getJakartaPart() {
        return part;
    }

    @Override
    public String[] getHeader(String name) throws MessagingException {
        try {
            return part.getHeader(name);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    @Override
    public Body getBody() throws MessagingException {
        return com.android.email.mail.Message.bodyOf(part);
    }

    @Override
    public String getContentType() throws MessagingException {
        try {
            return part.getContentType();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    @Override
    public void addHeader(String name, String value) throws MessagingException {
        try {
            part.addHeader(name, value);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }
}
