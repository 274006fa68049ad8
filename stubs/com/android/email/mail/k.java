// Stand-in for the mail library's environment interface (AOSP-Email style): b() tells whether the
// host is available, d() hands out its context. Implemented by myids_vvm.util.MailEnvironment.
package com.android.email.mail;

import android.content.Context;

public interface k {
    boolean b();

    Context d();
}
