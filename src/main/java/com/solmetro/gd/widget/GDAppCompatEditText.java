package com.solmetro.gd.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStructure;
import android.view.autofill.AutofillValue;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.textclassifier.TextClassifier;

import androidx.appcompat.widget.AppCompatEditText;

import com.solmetro.gd.content_Impl.GDClipboardUtils;
import com.solmetro.gt.ndkproxy.util.GTLog;

/**
 * GDAppCompatEditText extends AppCompatEditText with additional
 * functionality to secure the use of the clipboard.
 */
public class GDAppCompatEditText extends AppCompatEditText {
    private GDDLPWidgetUtil gdDLPWidgetUtil;

    /**
     * Constructor that is called when inflating a view from XML.
     *
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     */
    public GDAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        GDViewSetup();
    }

    public GDAppCompatEditText(Context context) {
        super(context);
        GDViewSetup();
    }

    /**
     * Perform inflation from XML and apply a class-specific base style.
     *
     * @param context
     *            The Context the view is running in, through which it can
     *            access the current theme, resources, etc.
     * @param attrs
     *            The attributes of the XML tag that is inflating the view.
     * @param defStyle
     *            An attribute in the current theme that contains a reference to
     *            a style resource that supplies default values for the view.
     *            Can be 0 to not look for defaults.
     */
    public GDAppCompatEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        GDViewSetup();
    }

    /**
     * The listener is handed to the DLP helper, which installs it through the delegate. With no
     * helper, which includes calls during superclass construction, it is dropped.
     */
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

    /**
     * In layout-editor previews the DLP helper is never created, so the null-guarded hooks below
     * do nothing.
     */
    private void GDViewSetup() {
        if (isInEditMode()) {
            return;
        }

        gdDLPWidgetUtil = new GDDLPWidgetUtil(this, new GDDLPWidgetUtil.LongClickDelegate() {
            @Override
            public void setLongClickListener(OnLongClickListener l) {
                setPrivateLongClickListenerImpl(l);
            }
        });
        // Keyboard options are configured before the helper is initialised.
        GDDLPKeyboardControl.getInstance().configureDLPKeyboardOptions(this);
        gdDLPWidgetUtil.initialize();
    }


    /**
     * Calls super directly, because the public setter would route the listener back into the
     * helper.
     */
    private void setPrivateLongClickListenerImpl(OnLongClickListener l) {
        super.setOnLongClickListener(l);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection ic = super.onCreateInputConnection(outAttrs);
        // The input method receives the connection returned by configureInputConnection, not the
        // superclass one.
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
    public void onProvideAutofillStructure(ViewStructure structure, int flags) {
        // Delegates to super only. Autofill values are still never reported or accepted, per the
        // overrides below.
        super.onProvideAutofillStructure(structure, flags);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Super is never invoked, so cut, copy, paste and other menu actions run only when the
        // helper handles them. In edit mode every item is refused.
        return gdDLPWidgetUtil != null && gdDLPWidgetUtil.handleTextContextMenuItem(id);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // RETURN_TRUE and RETURN_FALSE end handling. Any other result gives the event to the
        // superclass.
        if (gdDLPWidgetUtil == null) {
            return super.onTouchEvent(event);
        }
        GDDLPWidgetUtil.EventResult eventResult = gdDLPWidgetUtil.handleTouchEvent(event);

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
            // A result not covered by the switch reaches the superclass call below.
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

    /**
     * Does nothing in edit mode; otherwise the setting is passed to the DLP helper.
     */
    public void setEditActionEnabled(EditAction editAction, boolean isEnabled) {
        if (gdDLPWidgetUtil != null) {
            gdDLPWidgetUtil.setEditActionEnabled(editAction, isEnabled);
        }
    }

    /**
     * Returns a fixed heuristic, so direction follows the layout and not the first strong
     * character of the text.
     */
    @Override
    public TextDirectionHeuristic getTextDirectionHeuristic() {
        // Follow the view's layout direction; otherwise fall back to the default heuristic.
        int layoutDirection = getLayoutDirection();
        if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            GTLog.DBGPRINTF(16, "getTextDirectionHeuristic() set text layout to RTL");
            return TextDirectionHeuristics.RTL;
        }

        if (layoutDirection == View.LAYOUT_DIRECTION_LTR) {
            GTLog.DBGPRINTF(16, "getTextDirectionHeuristic() set text layout to LTR");
            return TextDirectionHeuristics.LTR;
        }

        GTLog.DBGPRINTF(16, "getTextDirectionHeuristic() call super method");
        return super.getTextDirectionHeuristic();
    }

    /**
     * Autofill is disabled. Final prevents subclasses from turning it back on.
     */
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
        // Excludes this view and its descendants from autofill.
        return View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS;
    }

    @Override
    public final TextClassifier getTextClassifier() {
        // Checked on every call, so a change to the secure-clipboard setting takes effect at the
        // next read. NO_OP suppresses classification, and null restores the platform default.
        TextClassifier value = null;
        if (GDClipboardUtils.getInstance(getContext()).isGDSecureClipBoardEnabled()) {
            value = TextClassifier.NO_OP;
        }
        setTextClassifier(value);
        return super.getTextClassifier();
    }

    /**
     * Final so subclasses cannot change how the classifier chosen above is applied.
     */
    @Override
    public final void setTextClassifier(TextClassifier textClassifier) {
        super.setTextClassifier(textClassifier);
    }

}
