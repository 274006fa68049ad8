// Stand-in for the container SDK's secure clipboard (its runtime cannot be had here): the one
// instance the app asks for, over the platform clipboard. Only the member the app calls.
package com.solmetro.gd.content;

import android.content.Context;

public class ClipboardManager {
    private static ClipboardManager instance;
    private final android.content.ClipboardManager platform;

    private ClipboardManager(Context context) {
        platform = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static synchronized ClipboardManager getInstance(Context context) {
        if (instance == null) instance = new ClipboardManager(context.getApplicationContext());
        return instance;
    }
}
