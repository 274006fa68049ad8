/*
 * Multi-token auto-complete field guarded by a GDDLPWidgetUtil helper, which handles long-click,
 * touch, drag, selection, visibility and context-menu events. GDDLPKeyboardControl configures
 * keyboard options at setup and wraps each new input connection. Construction always runs the
 * superclass constructor first and GDViewSetup second. Setup is skipped in edit mode, and every
 * override then uses the superclass path. Autofill is refused and text classification follows the
 * secure clipboard setting, through final methods so subclasses cannot change either.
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

import androidx.appcompat.widget.AppCompatMultiAutoCompleteTextView;

import com.solmetro.gd.content_Impl.GDClipboardUtils;

/**
 * GDAppCompatMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView with additional
 * functionality to secure the use of the clipboard.
 */
public class GDAppCompatMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {

    /**
     * Null in edit mode and before GDViewSetup completes, which is why each override null-checks
     * it.
     */
    private GDDLPWidgetUtil gdDLPWidgetUtil;

    private View.OnDragListener mDragListener;
    private View.OnLongClickListener mLongClickListener;

    public GDAppCompatMultiAutoCompleteTextView(Context context) {
        super(context);
        GDViewSetup();
    }

    public GDAppCompatMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GDViewSetup();
    }

    public GDAppCompatMultiAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GDViewSetup();
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // Long-click listeners go to the helper; only the helper's callback into
        // setPrivateLongClickListenerImpl reaches the framework setter.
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
        // Returning here in edit mode keeps the helper and keyboard control out of layout
        // previews, so every override takes its fallback there.
        if (isInEditMode()) {
            return;
        }

        gdDLPWidgetUtil = new GDDLPWidgetUtil(this, new GDDLPWidgetUtil.LongClickDelegate() {
            @Override
            public void setLongClickListener(OnLongClickListener l) {
                setPrivateLongClickListenerImpl(l);
            }
        });
        // Keyboard options are applied after the helper exists but before its initialize() runs.
        GDDLPKeyboardControl.getInstance().configureDLPKeyboardOptions(this);
        gdDLPWidgetUtil.initialize();
    }

    private void setPrivateLongClickListenerImpl(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }


    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // Wraps the framework-created connection; whatever GDDLPKeyboardControl returns is the
        // connection the input method uses.
        return GDDLPKeyboardControl.getInstance().configureInputConnection(ic, getContext());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (gdDLPWidgetUtil != null) {
            // Selection updates reach the helper only after the superclass has recorded them.
            gdDLPWidgetUtil.handleSelectionChanged(selStart, selEnd);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Replaces the superclass handling completely; false comes back when no helper exists.
        return gdDLPWidgetUtil != null && gdDLPWidgetUtil.handleTextContextMenuItem(id);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gdDLPWidgetUtil == null) {
            return super.onTouchEvent(event);
        }
        GDDLPWidgetUtil.EventResult eventResult = gdDLPWidgetUtil.handleTouchEvent(event);

        // The default case sends any result other than RETURN_TRUE or RETURN_FALSE to the
        // superclass.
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

            // There is no default case, so any result other than the three listed drops out of the
            // switch and reaches the final super call.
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
        // Resolved again on each call, so a change to the secure clipboard setting takes effect at
        // the next read; null restores the superclass default classifier.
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
