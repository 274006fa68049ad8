/*
 * Holds the DLP state of one TextView: the set of edit actions the app turned off, and the app's
 * own long click listener. The widget calls initialize once, forwards its setter calls here, and
 * routes its selection, visibility, drag and context menu callbacks to these methods, which answer
 * with an EventResult where the widget must choose its return value. Text can be selected unless
 * both copy and cut are off, and every change to the set re-checks the current selection. Copy,
 * cut and paste use the clipboard object returned by GDClipboardUtils.
 */
package com.solmetro.gd.widget;

import android.content.ClipData;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.solmetro.gd.content_Impl.GDClipboardUtils;

import java.util.EnumSet;

/**
 * Does the DLP work of the GD text widgets: routes cut, copy and paste through the container's
 * clipboard, applies the edit actions the app disabled, and keeps drags from outside out while
 * the secure clipboard is on.
 */
public class GDDLPWidgetUtil {

    /**
     * RETURN_SUPER tells the widget to call its superclass method and return that result; the
     * other two values are returned as they stand.
     */
    public enum EventResult {
        RETURN_FALSE,
        RETURN_TRUE,
        RETURN_SUPER
    }

    /** Installs a long click listener on the widget itself, bypassing its override. */
    public interface LongClickDelegate {
        void setLongClickListener(View.OnLongClickListener listener);
    }

    private final TextView textView;
    private final LongClickDelegate longClickDelegate;
    /**
     * Starts empty, so every action is enabled until setEditActionEnabled adds it to the set.
     */
    private final EnumSet<EditAction> disabledActions = EnumSet.noneOf(EditAction.class);
    /**
     * Stored here rather than installed on the view, so the wrapper set in initialize stays in
     * place and asks this listener first.
     */
    private View.OnLongClickListener appLongClickListener;

    public GDDLPWidgetUtil(TextView textView, LongClickDelegate longClickDelegate) {
        this.textView = textView;
        this.longClickDelegate = longClickDelegate;
    }

    /**
     * Needs to run once after construction, before long clicks reach the widget;
     * setLongClickListener only stores the app listener, so it is reached only through this
     * wrapper.
     */
    public void initialize() {
        longClickDelegate.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // If the app listener consumes the click, the click counts as handled whether or
                // not selection is allowed.
                if (appLongClickListener != null && appLongClickListener.onLongClick(v)) {
                    return true;
                }
                // Consumed when selection is not allowed, so no selection starts.
                return !isTextSelectionAllowed();
            }
        });
    }

    public void setLongClickListener(View.OnLongClickListener listener) {
        appLongClickListener = listener;
    }

    public void setEditActionEnabled(EditAction action, boolean enabled) {
        if (enabled) {
            disabledActions.remove(action);
        } else {
            disabledActions.add(action);
        }
        // Refreshing here clears a selection the user already made once copy and cut are both off,
        // without waiting for the next selection change.
        refreshTextSelection();
    }

    /** Selecting text is allowed while it can still be copied or cut. */
    public boolean isTextSelectionAllowed() {
        // With only COPY off this gives true, because cut can still use the selection; with COPY
        // and CUT both off it gives false.
        return !(disabledActions.contains(EditAction.COPY) && disabledActions.contains(EditAction.CUT));
    }

    public void refreshTextSelection() {
        // Only Spannable text carries a selection that Selection can remove; any other text type
        // is left as it is.
        if (!isTextSelectionAllowed() && textView.getText() instanceof Spannable) {
            Selection.removeSelection((Spannable) textView.getText());
        }
    }

    public void handleSelectionChanged(int selStart, int selEnd) {
        // A range such as 2 to 7 collapses to a cursor at 7. The collapsed range has equal ends,
        // so the selection callback this triggers stops at the first check.
        if (selStart != selEnd && !isTextSelectionAllowed() && textView.getText() instanceof Spannable) {
            Selection.setSelection((Spannable) textView.getText(), selEnd);
        }
    }

    public EventResult handleTouchEvent(MotionEvent event) {
        return EventResult.RETURN_SUPER;
    }

    public EventResult handleDragEvent(DragEvent event) {
        // While the secure clipboard is on, every drag event is answered with false, so no drag is
        // taken in; otherwise the widget's own handling runs.
        if (GDClipboardUtils.getInstance(textView.getContext()).isGDSecureClipBoardEnabled()) {
            return EventResult.RETURN_FALSE;
        }
        return EventResult.RETURN_SUPER;
    }

    public void handleVisibilityChanged(View changedView, int visibility) {
        // A widget that is hidden or gone also drops a selection that is no longer allowed.
        if (visibility != View.VISIBLE) {
            refreshTextSelection();
        }
    }

    /** Performs a context menu item of the widget; false when it is not done. */
    public boolean handleTextContextMenuItem(int id) {
        CharSequence text = textView.getText();
        // The selection ends can come in either order or be -1 when there is none; min and max put
        // them in order and clamp them to 0, so start 8 and end 3 give 3 to 8, and -1 and -1 give
        // 0 to 0.
        int start = Math.max(0, Math.min(textView.getSelectionStart(), textView.getSelectionEnd()));
        int end = Math.max(0, Math.max(textView.getSelectionStart(), textView.getSelectionEnd()));
        GDClipboardUtils clipboard = GDClipboardUtils.getInstance(textView.getContext());
        if (id == android.R.id.selectAll) {
            if (disabledActions.contains(EditAction.SELECT_ALL) || !isTextSelectionAllowed() || !(text instanceof Spannable)) {
                return false;
            }
            Selection.selectAll((Spannable) text);
            return true;
        } else if (id == android.R.id.copy) {
            // An empty range has nothing to copy, so it returns false.
            if (disabledActions.contains(EditAction.COPY) || start == end) {
                return false;
            }
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text.subSequence(start, end)));
            return true;
        } else if (id == android.R.id.cut) {
            if (disabledActions.contains(EditAction.CUT) || start == end || !(text instanceof Editable)) {
                return false;
            }
            // The text goes onto the clipboard before it is deleted, so the deleted text can still
            // be pasted.
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text.subSequence(start, end)));
            ((Editable) text).delete(start, end);
            return true;
        } else if (id == android.R.id.paste) {
            ClipData clip = clipboard.getPrimaryClip();
            // The clip is read before the checks, so the clipboard is queried even when paste is
            // off.
            if (disabledActions.contains(EditAction.PASTE) || !(text instanceof Editable) || clip == null || clip.getItemCount() == 0) {
                return false;
            }
            // Only the first item is used, turned into text by coerceToText. It replaces the
            // selection, or is inserted at the cursor when start equals end.
            CharSequence pasted = clip.getItemAt(0).coerceToText(textView.getContext());
            ((Editable) text).replace(start, end, pasted);
            return true;
        }
        // Ids other than select all, copy, cut and paste are not handled here and return false.
        return false;
    }
}
