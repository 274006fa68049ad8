// Stand-in for the mail library's temp-directory setup (com.android.email.Email.setTempDirectory
// in AOSP Email): remembers the app's cache dir for message bodies.
package com.android.email;

import android.content.Context;

import java.io.File;

public class Email {
    private static File tempDirectory;

    public static void setTempDirectory(Context context) {
        tempDirectory = context.getCacheDir();
    }

    public static File getTempDirectory() {
        return tempDirectory;
    }
}
