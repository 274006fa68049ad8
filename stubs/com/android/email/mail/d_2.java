// Stand-in for the mail library's Part interface (AOSP-Email style com.android.email.mail.Part):
// k = getHeader, j = getBody, g = getContentType, addHeader.
package com.android.email.mail;

public interface d_2 {
    String[] k(String name) throws MessagingException;

    Body j() throws MessagingException;

    String g() throws MessagingException;

    void addHeader(String name, String value) throws MessagingException;
}
