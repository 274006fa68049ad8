package com.solmetro.gd.widget;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.dlp_util.DLPInputConnection;
import com.solmetro.gd.ndkproxy.GDDLPControl;
import com.solmetro.gd.ndkproxy.GDDLPKeyboardDetectionControl;
import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gd.content_Impl.GDClipboardUtils;

/**
 * Keyboard side of DLP: while DLP is on, text fields get a filtering input connection, and in
 * incognito mode (dictation prevented by the app config) keyboards are asked not to learn.
 */
public class GDDLPKeyboardControl {
    private static final GDDLPKeyboardControl INSTANCE = new GDDLPKeyboardControl();

    public static GDDLPKeyboardControl getInstance() {
        return INSTANCE;
    }

    public boolean isDLPKeyboardOn() {
        Context context = GTBaseContext.getInstance().getApplicationContext();
        return context != null && GDClipboardUtils.getInstance(context).isGDSecureClipBoardEnabled();
    }

    public boolean isDLPIncognitoModeOn() {
        Object value = GDAndroid.getInstance().getApplicationConfig().get("preventAndroidDictation");
        return value != null && Boolean.parseBoolean(value.toString());
    }

    /**
     * Called as a keyboard connects to a text field (also after the user switches keyboards):
     * while the policy forbids 3rd-party keyboards, a keyboard not yet checked is checked, which
     * shows or closes the keyboard block.
     */
    public InputConnection configureInputConnection(InputConnection inputConnection, Context context) {
        GDDLPKeyboardDetectionControl detection = GDDLPControl.getInstance().getPreventAndroid3rdPartyKeyboards();
        if (detection.isAndroid3rdPartyKeyboardDetectionEnabled() && !detection.isCurrentKeyboardWasProcessed()) {
            detection.checkSystemKeyboard();
        }
        if (inputConnection == null || !GDClipboardUtils.getInstance(context).isGDSecureClipBoardEnabled()) {
            return inputConnection;
        }
        return new DLPInputConnection(inputConnection, context);
    }

    public void configureDLPKeyboardOptions(TextView textView) {
        if (isDLPIncognitoModeOn()) {
            textView.setImeOptions(textView.getImeOptions() | EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING);
        }
    }
}
