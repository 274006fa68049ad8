/*
 * Checked text view tied to the same GDDLPWidgetUtil helper as the other widgets, which controls
 * long-click, touch, drag, context-menu and visibility handling. Unlike the editable widgets, it
 * neither wraps the input connection nor reports selection changes. Instead, text selectability is
 * gated by the helper's policy. GDViewSetup, called by every constructor after super, builds the
 * helper only outside edit mode, and each override falls back to the superclass when the helper is
 * null. Final overrides disable autofill and make the text classifier follow the secure clipboard
 * setting.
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
import android.view.textclassifier.TextClassifier;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.solmetro.gd.content_Impl.GDClipboardUtils;

/**
 * GDAppCompatCheckedTextView extends AppCompatCheckedTextView with additional
 * functionality to secure the use of the clipboard.
 */
public class GDAppCompatCheckedTextView extends AppCompatCheckedTextView {

    /**
     * Null until GDViewSetup finishes and permanently null in edit mode; overrides run from the
     * superclass constructor see it unset.
     */
    private GDDLPWidgetUtil gdDLPWidgetUtil;


    public GDAppCompatCheckedTextView(Context context) {
        super(context);

        GDViewSetup();
    }

    public GDAppCompatCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        GDViewSetup();
    }


    public GDAppCompatCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        GDViewSetup();
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        // The helper receives the listener and installs it through the delegate that calls
        // setPrivateLongClickListenerImpl; without a helper, nothing is installed.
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

    @Override
    public void setTextIsSelectable(boolean selectable) {
        // Selectability is the AND of the request and the helper's policy, so asking for true
        // while selection is disallowed passes false to super. refreshTextSelection is called
        // afterwards, so it sees the value just applied.
        if (gdDLPWidgetUtil != null) {
            // only selectable when the DLP settings allow it
            super.setTextIsSelectable(gdDLPWidgetUtil.isTextSelectionAllowed() && selectable);

            gdDLPWidgetUtil.refreshTextSelection();
        } else {
            // Without a helper, whether in edit mode or on a call from the superclass constructor
            // before setup, the request is applied unchanged.
            super.setTextIsSelectable(selectable);
        }
    }

    private void GDViewSetup() {
        if (isInEditMode()) {
            return;
        }

        // The anonymous delegate gives the helper a path to super.setOnLongClickListener, which
        // the public override no longer provides.
        gdDLPWidgetUtil = new GDDLPWidgetUtil(this, new GDDLPWidgetUtil.LongClickDelegate() {
            @Override
            public void setLongClickListener(OnLongClickListener l) {
                setPrivateLongClickListenerImpl(l);
            }
        });
        GDDLPKeyboardControl.getInstance().configureDLPKeyboardOptions(this);
        gdDLPWidgetUtil.initialize();
    }


    private void setPrivateLongClickListenerImpl(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }


    @Override
    public boolean onTextContextMenuItem(int id) {
        // No call to super: the helper handles every context-menu item, and false is returned when
        // it is absent.
        return gdDLPWidgetUtil != null && gdDLPWidgetUtil.handleTextContextMenuItem(id);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gdDLPWidgetUtil == null) {
            return super.onTouchEvent(event);
        }
        GDDLPWidgetUtil.EventResult eventResult = gdDLPWidgetUtil.handleTouchEvent(event);

        // Only RETURN_TRUE and RETURN_FALSE short-circuit; any other result runs the superclass
        // handler.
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

            // RETURN_SUPER and any unmatched result both end in a call to super.onDragEvent.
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
        // Set before every read: NO_OP while the secure clipboard is enabled, otherwise null so
        // the superclass supplies its default classifier.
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
