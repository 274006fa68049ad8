// Stand-in for the mail library's FetchProfile (AOSP-Email style com.android.email.mail.FetchProfile)
// and its Item enum.
package com.android.email.mail;

import java.util.ArrayList;

public class FetchProfile extends ArrayList<FetchProfile.Item> {
    public enum Item {
        FLAGS, ENVELOPE, STRUCTURE, BODY_SANE, BODY
    }
}
