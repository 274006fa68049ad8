// Stand-in for the mail library's Flag enum (AOSP-Email style com.android.email.mail.Flag), with the
// OMTP voicemail flags. Each flag maps to a Jakarta Mail system flag or an IMAP keyword.
package com.android.email.mail;

import jakarta.mail.Flags;

public enum Flag {
    DELETED(Flags.Flag.DELETED, null),
    SEEN(Flags.Flag.SEEN, null),
    ANSWERED(Flags.Flag.ANSWERED, null),
    FLAGGED(Flags.Flag.FLAGGED, null),
    UNHEARD(null, "$Unheard"),
    CNS_Greeting_On(null, "$CNS-Greeting-On");

    final Flags.Flag systemFlag;
    final String keyword;

    Flag(Flags.Flag systemFlag, String keyword) {
        this.systemFlag = systemFlag;
        this.keyword = keyword;
    }

    Flags toFlags() {
        return systemFlag != null ? new Flags(systemFlag) : new Flags(keyword);
    }

    boolean isIn(Flags flags) {
        return systemFlag != null ? flags.contains(systemFlag) : flags.contains(keyword);
    }
}
