package com.solmetro.gd.content_Impl;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.solmetro.gd.GDAndroid;

import java.util.Map;

/**
 * The container's clipboard rules, read from the app config the management server sets:
 * "copyPasteOn" keeps copied text inside the container (secure clipboard), and
 * "preventPasteFromNonGDApps" keeps text from outside apps out of it. Holds the secure clipboard.
 */
public class GDClipboardUtils {
    private static GDClipboardUtils instance;
    private static ClipData secureClip;
    private final Context context;

    private GDClipboardUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GDClipboardUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GDClipboardUtils(context);
        }
        return instance;
    }

    private static boolean isOn(String key) {
        Map<String, Object> config = GDAndroid.getInstance().getApplicationConfig();
        Object value = config.get(key);
        return value != null && Boolean.parseBoolean(value.toString());
    }

    public boolean isGDSecureClipBoardEnabled() {
        return isOn("copyPasteOn");
    }

    public boolean isPasteFromGDAppEnabled() {
        return !isOn("preventPasteFromNonGDApps");
    }

    /** Puts the clip on the secure clipboard when it is enabled, else on the system clipboard. */
    public void setPrimaryClip(ClipData clip) {
        if (isGDSecureClipBoardEnabled()) {
            secureClip = clip;
        } else {
            ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(clip);
        }
    }

    /**
     * The clip to paste: the secure clip while the secure clipboard is enabled, else the system
     * clip (unless pasting from outside apps is prevented, then only the secure clip).
     */
    public ClipData getPrimaryClip() {
        if (isGDSecureClipBoardEnabled() || !isPasteFromGDAppEnabled()) {
            return secureClip;
        }
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
    }
}
