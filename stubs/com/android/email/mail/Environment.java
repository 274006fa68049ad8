// Stand-in for the mail library's environment interface (AOSP-Email style): isAvailable() tells
// whether the host is available, getContext() hands out its context. Implemented by
// myids_vvm.util.MailEnvironment.
package com.android.email.mail;

import android.content.Context;

public interface Environment {
    boolean isAvailable();

    Context getContext();
}
