// Stand-in for the mail library's MessagingException (AOSP-Email style com.android.email.mail).
// Carries the Jakarta Mail exception the stand-in's IMAP work ran into.
package com.android.email.mail;

public class MessagingException extends Exception {
    public MessagingException(String message) {
        super(message);
    }

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }
}
