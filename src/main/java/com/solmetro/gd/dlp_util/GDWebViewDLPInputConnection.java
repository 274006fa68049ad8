package com.solmetro.gd.dlp_util;

import android.content.Context;
import android.view.inputmethod.InputConnection;

import com.solmetro.gd.content_Impl.GDClipboardUtils;
import com.solmetro.gd.ndkproxy.GDLog;

/**
 * DLP input connection for web views that blocks copy context menu actions
 * when pasting from GD apps is disabled.
 */
public class GDWebViewDLPInputConnection extends DLPInputConnection {
    private final GDClipboardUtils gdClipboardUtils;

    public GDWebViewDLPInputConnection(InputConnection inputConnection, Context context) {
        super(inputConnection, context);

        // The paste flag is read on every action rather than here, so a policy change applies to
        // later actions.
        gdClipboardUtils = GDClipboardUtils.getInstance(context);
    }

    @Override
    public boolean performContextMenuAction (int id) {
        //Block a copy context menu action when pasting from GD apps is disabled
        if (!gdClipboardUtils.isPasteFromGDAppEnabled() && id == android.R.id.copy) {
            GDLog.DBGPRINTF(16,
                    "GDWebViewDLPInputConnection performContextMenuAction: prevented copying text \n");
            // Returning false without calling super keeps the copy from reaching the wrapped
            // connection and reports the action as not performed.
            return false;
        } else {
            GDLog.DBGPRINTF(16,
                    "GDWebViewDLPInputConnection performContextMenuAction: call super \n");
            return super.performContextMenuAction(id);
        }
    }
}
