package com.solmetro.gd.dlp_util;

import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import com.solmetro.gd.content_Impl.GDClipboardUtils;

/**
 * Input connection of a DLP text field: while the secure clipboard is on, content that the
 * keyboard would commit from outside the container (images, rich content) is refused.
 */
public class DLPInputConnection extends InputConnectionWrapper {
    private final Context context;

    public DLPInputConnection(InputConnection inputConnection, Context context) {
        super(inputConnection, true);
        this.context = context;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        if (GDClipboardUtils.getInstance(context).isGDSecureClipBoardEnabled()) {
            return false;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }
}
