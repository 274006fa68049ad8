// Stand-in for the mail library's Part interface (AOSP-Email style com.android.email.mail.Part).
package com.android.email.mail;

public interface Part {
    String[] getHeader(String name) throws MessagingException;

    Body getBody() throws MessagingException;

    String getContentType() throws MessagingException;

    void addHeader(String name, String value) throws MessagingException;
}
