// Stand-in for the mail library's FetchProfile (AOSP-Email style com.android.email.mail.FetchProfile)
// and its Item enum (a_2).
package com.android.email.mail;

import java.util.ArrayList;

public class g_2 extends ArrayList<g_2.a_2> {
    public enum a_2 {
        FLAGS, ENVELOPE, STRUCTURE, BODY_SANE, BODY
    }
}
