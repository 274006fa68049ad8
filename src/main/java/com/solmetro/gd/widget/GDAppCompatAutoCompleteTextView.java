/*
 * Auto-complete text field that hands clipboard, selection, touch, drag, long-click and
 * context-menu handling to a per-view GDDLPWidgetUtil, and routes keyboard input through
 * GDDLPKeyboardControl. Every constructor calls GDViewSetup after the superclass constructor.
 * Outside edit mode, GDViewSetup creates the helper, applies keyboard options and initializes it.
 * Each override checks the helper for null and falls back to stock behaviour when it is absent, as
 * in layout previews. Autofill is switched off and text classification follows the secure
 * clipboard setting, and those methods are final so subclasses keep that behaviour.
 */
package com.solmetro.gd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textclassifier.TextClassifier;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.solmetro.gd.content_Impl.GDClipboardUtils;

/**
 * GDAppCompatAutoCompleteTextView extends AppCompatAutoCompleteTextView with additional
 * functionality to secure the use of the clipboard.
 */
public class GDAppCompatAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * Stays null in edit mode and until GDViewSetup runs after super returns, so any override the
     * superclass constructor invokes sees null.
     */
    private GDDLPWidgetUtil gdDLPWidgetUtil;

    public GDAppCompatAutoCompleteTextView(Context context) {
        super(context);

        GDViewSetup();
    }

    public GDAppCompatAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        GDViewSetup();
    }

    public GDAppCompatAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        GDViewSetup();
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        if (gdDLPWidgetUtil != null) {
            gdDLPWidgetUtil.setLongClickListener(l);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        if (gdDLPWidgetUtil != null) {
            gdDLPWidgetUtil.handleVisibilityChanged(changedView, visibility);
        }
    }

    private void GDViewSetup() {
        // Edit mode returns before the helper is created, leaving gdDLPWidgetUtil null so every
        // override takes its fallback path.
        if (isInEditMode()) {
            return;
        }

        gdDLPWidgetUtil = new GDDLPWidgetUtil(this, new GDDLPWidgetUtil.LongClickDelegate() {
            @Override
            public void setLongClickListener(OnLongClickListener l) {
                setPrivateLongClickListenerImpl(l);
            }
        });
        GDDLPKeyboardControl.getInstance().configureDLPKeyboardOptions(this);
        gdDLPWidgetUtil.initialize();
    }

    /**
     * The only route to the framework's long-click setter, since the public override redirects to
     * the helper.
     */
    private void setPrivateLongClickListenerImpl(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // The connection created by the superclass is passed through GDDLPKeyboardControl, and its
        // result is what gets returned to the input method.
        return GDDLPKeyboardControl.getInstance().configureInputConnection(ic, getContext());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (gdDLPWidgetUtil != null) {
            gdDLPWidgetUtil.handleSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The superclass is never called here: the helper alone handles context-menu items, and
        // without a helper every item returns false.
        return gdDLPWidgetUtil != null && gdDLPWidgetUtil.handleTextContextMenuItem(id);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gdDLPWidgetUtil == null) {
            return super.onTouchEvent(event);
        }
        GDDLPWidgetUtil.EventResult eventResult = gdDLPWidgetUtil.handleTouchEvent(event);

        // RETURN_TRUE and RETURN_FALSE end the event with that result; any other value lets the
        // superclass process the touch.
        switch (eventResult) {
            case RETURN_TRUE:
                return true;
            case RETURN_FALSE:
                return false;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        if (gdDLPWidgetUtil != null) {
            GDDLPWidgetUtil.EventResult eventResult = gdDLPWidgetUtil.handleDragEvent(event);

            switch (eventResult) {
                case RETURN_TRUE:
                    return true;
                case RETURN_FALSE:
                    return false;
                case RETURN_SUPER:
                    return super.onDragEvent(event);
            }
        }

        return super.onDragEvent(event);
    }

    @Override
    public final AutofillValue getAutofillValue() {
        return null;
    }

    @Override
    public final void autofill(@SuppressWarnings("PMD.UnusedFormalParameter") SparseArray<AutofillValue> values) {
        // Autofill is not supported.
    }

    @Override
    public final void autofill(@SuppressWarnings("PMD.UnusedFormalParameter") AutofillValue value) {
        // Autofill is not supported.
    }

    @Override
    public final int getAutofillType() {
        return View.AUTOFILL_TYPE_NONE;
    }

    @Override
    public final int getImportantForAutofill() {
        return View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS;
    }

    @Override
    public final TextClassifier getTextClassifier() {
        // Recomputed on every call: NO_OP when the secure clipboard is enabled, otherwise null,
        // which lets TextView fall back to its default classifier. The superclass getter then
        // returns whichever one is in effect.
        TextClassifier value = null;
        if (GDClipboardUtils.getInstance(getContext()).isGDSecureClipBoardEnabled()) {
            value = TextClassifier.NO_OP;
        }
        setTextClassifier(value);
        return super.getTextClassifier();
    }

    @Override
    public final void setTextClassifier(TextClassifier textClassifier) {
        super.setTextClassifier(textClassifier);
    }

}
