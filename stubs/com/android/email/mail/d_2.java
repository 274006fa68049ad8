// Stand-in for the mail library's Part interface (AOSP-Email style com.android.email.mail.Part):
// k = getHeader, j = getBody, g = getContentType, addHeader.
package com.android.email.mail;

public interface d_2 {
    String[] k(String name) throws o_2;

    c_2 j() throws o_2;

    String g() throws o_2;

    void addHeader(String name, String value) throws o_2;
}
