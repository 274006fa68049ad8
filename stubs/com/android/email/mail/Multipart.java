// Stand-in for the mail library's Multipart (AOSP-Email style com.android.email.mail.Multipart).
// Backed by a Jakarta Mail multipart.
package com.android.email.mail;

import com.android.email.mail.internet.MimeBodyPart;

import jakarta.mail.BodyPart;
import jakarta.mail.internet.ContentType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Multipart implements Body {
    protected final jakarta.mail.Multipart multipart;

    protected Multipart(jakarta.mail.Multipart multipart) {
        this.multipart = multipart;
    }

    public jakarta.mail.Multipart getJakartaMultipart() {
        return multipart;
    }

    public void addBodyPart(Part part) throws MessagingException {
        try {
            multipart.addBodyPart(((MimeBodyPart) part).getJakartaPart());
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public Part getBodyPart(int index) throws MessagingException {
        try {
            BodyPart part = multipart.getBodyPart(index);
            return new MimeBodyPart((jakarta.mail.internet.MimeBodyPart) part);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public String getContentType() {
        return multipart.getContentType();
    }

    public int getCount() throws MessagingException {
        try {
            return multipart.getCount();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    public String getBoundary() throws MessagingException {
        try {
            return new ContentType(multipart.getContentType()).getParameter("boundary");
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    @Override
    public InputStream getInputStream() throws MessagingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            throw new MessagingException(e.getMessage(), e);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        try {
            multipart.writeTo(out);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }
}
