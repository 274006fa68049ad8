// Stand-in for the mail library's MessagingException (AOSP-Email style com.android.email.mail).
// Carries the Jakarta Mail exception the stand-in's IMAP work ran into.
package com.android.email.mail;

public class o_2 extends Exception {
    public o_2(String message) {
        super(message);
    }

    public o_2(String message, Throwable cause) {
        super(message, cause);
    }
}
